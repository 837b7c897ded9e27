/*
 * Builds list rows for RecommendedUser entries in an ArrayAdapter, reusing inflated item_user
 * views through a UserViewHolder kept in each view's tag. Each getView call first resets every
 * holder field to a blank default and then fills in the user's avatar, badge, nick, city and age
 * text, so values from a recycled row do not carry over. In mode 0, the default, the row shows a
 * follow button that calls addFocusLegacy and switches to the followed state on success. Any other
 * mode hides that button and shows the recommend-click image instead.
 */
package cn.talvivan.android.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.talvivan.android.R;
import cn.talvivan.api.UserApi;
import cn.talvivan.customui.CircularImage;
import cn.talvivan.model.User;
import cn.talvivan.model.RecommendedUser;
import cn.talvivan.callback.ResponseListener;
import cn.talvivan.util.TalvivanUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class UserListAdapter2 extends ArrayAdapter<RecommendedUser> {

	private Context context;
	/**
	 * 0 shows the follow button; any other value shows recommendClick instead.
	 */
	private int mode = 0;

	public UserListAdapter2(Context context, int resource, List<RecommendedUser> objects) {
		super(context, resource, objects);
		this.context = context;
	}

	public UserListAdapter2(Context context, int resource, List<RecommendedUser> objects, int mode) {
		super(context, resource, objects);
		this.context = context;
		this.mode = mode;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		UserViewHolder viewHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_user, parent, false);
			viewHolder = new UserViewHolder();
			viewHolder.avatar = (CircularImage) convertView.findViewById(R.id.item_user_avatar);
			viewHolder.identityTag = convertView.findViewById(R.id.item_user_identity_tag);
			viewHolder.nick = (TextView) convertView.findViewById(R.id.item_user_nick);
			viewHolder.from = (TextView) convertView.findViewById(R.id.item_user_from);
			viewHolder.ageSex = (TextView) convertView.findViewById(R.id.item_user_age_sex);
			viewHolder.job = (ImageView) convertView.findViewById(R.id.item_user_job);
			viewHolder.provideCar = convertView.findViewById(R.id.item_user_provide_car);
			viewHolder.tourGuide = convertView.findViewById(R.id.item_user_tour_guide);
			viewHolder.desc = (TextView) convertView.findViewById(R.id.item_user_desc);
			viewHolder.distance = (TextView) convertView.findViewById(R.id.item_user_distance);
			viewHolder.follow = (TextView) convertView.findViewById(R.id.item_user_follow);
			viewHolder.recommendClick = (ImageView) convertView.findViewById(R.id.regist_recommend_click);
			convertView.setTag(viewHolder);
		}
		else {
			// A recycled view always carries the holder set in the branch above, so the cast holds
			// for views this adapter created.
			viewHolder = (UserViewHolder) convertView.getTag();
		}

		// Must run before bindUser, which sets the avatar and identity tag only when data is
		// present and relies on this reset for the other case.
		resetViewHolder(viewHolder);

		final RecommendedUser recommended = getItem(position);
		bindUser(recommended, viewHolder);
		
		if (mode == 0) {
			// focusType 1 means already followed; such rows keep the null click listener left by
			// resetViewHolder, so tapping does nothing.
			if (recommended.getFocusType() == 1) {
				viewHolder.follow.setSelected(true);
				viewHolder.follow.setText(R.string.already_followed);
			}
			else {
				viewHolder.follow.setSelected(false);
				viewHolder.follow.setText(R.string.follow);
				
				// A final copy is needed so the anonymous callback can reach the holder.
				final UserViewHolder finalHolder = viewHolder;
				viewHolder.follow.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						com.umeng.analytics.MobclickAgent.onEvent(context, "V3_Recommend_Follow");
						new UserApi(getContext()).addFocusLegacy(recommended.getUuid(), new ResponseListener() {

							@Override
							public void onResponse(int returnCode, JSONObject json, String errorMessage) throws JSONException {
								// On returnCode 0 both the button and the item's focusType are
								// updated, so a later rebind of this position still shows the
								// followed state; other codes leave both unchanged.
								if (returnCode == 0) {
									finalHolder.follow.setSelected(true);
									finalHolder.follow.setText(R.string.already_followed);
									recommended.setFocusType(1);
								}
							}
						});
					}
				});
				
			}
		}
		
		return convertView;

	}

	class UserViewHolder {
		ImageView avatar, job, recommendClick;
		View identityTag, provideCar, tourGuide;
		TextView nick, from, ageSex, desc, distance, follow;
	}

	/**
	 * Reads recommended.getUser() without a null check, so every item must carry a user.
	 */
	private void bindUser(RecommendedUser recommended, UserViewHolder viewHolder) {
		User user = recommended.getUser();
		// An empty or null thumbnail URL skips loading and leaves the default avatar set by the
		// reset.
		if (!TextUtils.isEmpty(user.getThumbAvatarUrl())) {

			TalvivanUtil.loadImage(viewHolder.avatar, user.getThumbAvatarUrl());
		}
		if (user.getIsNameAuth() == 1) {
			viewHolder.identityTag.setVisibility(View.VISIBLE);
		}
		viewHolder.nick.setText(user.getNick());
		viewHolder.from.setText(user.getLiveCityName());
		viewHolder.ageSex.setText(user.getAgeText());
		viewHolder.ageSex.setBackgroundResource(user.getAgeSexBackground());
	}

	/**
	 * Puts every view back to its empty or hidden default, including views that bindUser never
	 * fills, before the row is filled.
	 */
	private void resetViewHolder(UserViewHolder viewHolder) {
		viewHolder.avatar.setImageResource(R.drawable.default_avatar);
		viewHolder.identityTag.setVisibility(View.GONE);
		viewHolder.nick.setText("");
		viewHolder.from.setText("");
		viewHolder.ageSex.setBackgroundResource( R.drawable.boy);
		viewHolder.ageSex.setText("");
		viewHolder.job.setVisibility(View.GONE);
		viewHolder.provideCar.setVisibility(View.GONE);
		viewHolder.tourGuide.setVisibility(View.GONE);
		viewHolder.desc.setText("");
		viewHolder.distance.setVisibility(View.GONE);
		
		if (mode == 0) {
			viewHolder.recommendClick.setVisibility(View.GONE);
			viewHolder.follow.setVisibility(View.VISIBLE);
			viewHolder.follow.setText(R.string.follow);
			viewHolder.follow.setSelected(false);
			// Clearing the listener keeps a recycled row from sending a follow request for the
			// user of its previous position.
			viewHolder.follow.setOnClickListener(null);
		}
		else {
			viewHolder.follow.setVisibility(View.GONE);
			viewHolder.recommendClick.setVisibility(View.VISIBLE);
		}
		
	}

}
