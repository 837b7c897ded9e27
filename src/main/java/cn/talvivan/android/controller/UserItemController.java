/*
 * Fills one user row whose child views are cached in a ViewHolder, with the mode fixed at
 * construction deciding what the two message lines show. bindItem (notification messages) passes
 * through to bindUser, while bindActivity (leisure entries) binds the row on its own. bindUser
 * sets avatar, nick and age tag, writes mode-specific text, draws the follow button and links the
 * row to the user's home page. Tapping the follow button adds or removes the follow through
 * TalvivanApi, copies the returned status onto the held user, redraws the button and broadcasts
 * the change locally.
 */
package cn.talvivan.android.controller;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.talvivan.android.R;
import cn.talvivan.android.plan.ActivDetailActivity;
import cn.talvivan.android.user.UserHomeActivity;
import cn.talvivan.api.TalvivanApi;
import cn.talvivan.model.Activity2;
import cn.talvivan.model.LeisureActivity;
import cn.talvivan.model.Message2;
import cn.talvivan.model.Notification;
import cn.talvivan.model.RecommendedUser;
import cn.talvivan.model.User;
import cn.talvivan.callback.JsonCallback;
import cn.talvivan.util.BroadcastHelper;
import cn.talvivan.util.CommonUtils;
import cn.talvivan.util.TalvivanUtil;
import cn.talvivan.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通用用户信息显示控制器
 */
public class UserItemController {

	/**
	 * The context is used for resources and screen launches, and the follow dialog casts it to
	 * Activity.
	 */
	public UserItemController(View v, Context c, int type) {
		holder = new ViewHolder(v);
		context = c;
		mode = type;
		
		broadcastManager = LocalBroadcastManager.getInstance(context);
	}
	
	/**
	 * In follow mode the avatar shrinks to 35 dp, the first line shows the relative time and the
	 * second the notification text at 16 sp; bindUser has no branch for this mode, so these texts
	 * stay.
	 */
	public void bindItem(Message2 item){
		Notification content = item.getNotify();
		RecommendedUser user = item.getOriginUserWrapper();
		if (mode == MODE_FOLLOW) {
			ViewGroup.LayoutParams lp = holder.avatar.getLayoutParams();
			lp.width = CommonUtils.dipToPx(context, 35);
			lp.height = CommonUtils.dipToPx(context, 35);
			holder.avatar.setLayoutParams(lp);
			holder.firstMessage.setText(CommonUtils.formatRelativeTime(content.getCreateTime()));
			holder.secondMessage.setText(content.getContent());
			holder.secondMessage.setTextSize(16);
			holder.secondMessage.setTextColor(context.getResources().getColor(
					R.color.talvivan_black_text2));
		}
		bindUser(user, 0);
	}

	/**
	 * Binds without going through bindUser: the follow button here only shows text joining
	 * distance and time, and no follow listener is set.
	 */
	public void bindActivity(LeisureActivity item) {
		if (item == null)
			return;

		final RecommendedUser user = item.getLeisureUserWrapper();
		final User info = user.getUser();
		if (info.getAvatarUrl() != null)
			TalvivanUtil.loadImageWithLoading(context, holder.avatar, info.getAvatarUrl());
		holder.nick.setText(info.getNick());
		holder.ageSex.setText(info.getAgeText());
		holder.ageSex.setBackgroundResource(info.getAgeSexBackground());
		holder.firstMessage.setText(info.getJobDesc());
		String theme = item.getLeisure().getThemeTitle();
		// The theme title picks the verb on the second line; any theme not listed falls to 想要.
		if (theme.equals("电影") || theme.equals("演出赛事") || theme.equals("展览")) {
			holder.secondMessage.setText("想看");
		} else if (theme.equals("体验发现") || theme.equals("派对聚会")
				|| theme.equals("游戏") || theme.equals("运动")
				|| theme.equals("旅行户外") || theme.equals("饭醉")
				|| theme.equals("讲座沙龙") || theme.equals("get技能")) {
			holder.secondMessage.setText("想去");
		} else {
			holder.secondMessage.setText("想要");
		}

		String timeInfo = CommonUtils.formatRelativeTime(item.getLeisure().getCreateTime());
		
		holder.themeMessage.setVisibility(View.VISIBLE);
		holder.themeMessage.setText(theme);
		
		final Activity2 activ = item.getActivity();
		if (activ != null) {
			holder.activMessage.setVisibility(View.VISIBLE);
			// The underline tag, rendered through Html.fromHtml, makes the activity title read as
			// a link to its detail screen.
			holder.activMessage.setText(Html.fromHtml("<u>" + activ.getTitle()
					+ "</u>"));
			holder.activMessage.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					ActivDetailActivity.startById(context, activ.getAuid());
				}
			});
		} else {
			// Hidden and emptied when the entry has no activity.
			holder.activMessage.setVisibility(View.GONE);
			holder.activMessage.setText("");
		}
		holder.followButton.setText(joinInfo(user.getDistanceText(), timeInfo));

		final User userInfo = info;
		holder.itemView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				UserHomeActivity.startWithUuidAndUser(context, "", userInfo);
			}
		});
	}

	/**
	 * 填充控件
	 * 
	 * @param user
	 *            用户对象
	 * @param follow_status
	 *            名次序号；为 -2 时隐藏关注按钮
	 */
	public void bindUser(RecommendedUser user, int follow_status) {
		if (user == null)
			return;

		final User info = user.getUser();

		// 设置头像
		if (info.getAvatarUrl() != null)
			TalvivanUtil.loadImageWithLoading(context, holder.avatar, info.getAvatarUrl());

		// 设置昵称
		holder.nick.setText(info.getNick());

		// 设置性别
		holder.ageSex.setText(info.getAgeText());
		holder.ageSex.setBackgroundResource(info.getAgeSexBackground());

		if (mode == MODE_PLAIN) { // 默认信息布局

			// 一级信息
			holder.firstMessage.setText(info.getJobDesc());

			// 二级信息
			holder.secondMessage.setText(info.getSignature());
		} else if (mode == MODE_FANS) {

			holder.firstMessage.setText(context.getString(
					R.string.home_item_user_fans_num, info.getFansNum()));
			holder.secondMessage.setText(info.getSignature());
		} else if (mode == MODE_RANKING) {

			holder.secondMessage.setText(info.getSignature());

			// 设置名次，前三名用图片
			holder.rankContainer.setVisibility(View.VISIBLE);
			// In ranking mode follow_status is a zero-based rank: 0 to 2 show the image from
			// rankIcons, anything else shows the number.
			if (follow_status == 0 || follow_status == 1
					|| follow_status == 2) {
				holder.rankImage.setVisibility(View.VISIBLE);
				holder.rankImage.setImageResource(rankIcons[follow_status]);
				holder.rankNum.setVisibility(View.GONE);
			} else {
				holder.rankNum.setVisibility(View.VISIBLE);
				holder.rankImage.setVisibility(View.GONE);
				// The int addition runs before the string concatenation, so rank 3 shows "4", not
				// "31".
				holder.rankNum.setText(follow_status + 1 + "");
			}
		} else if (mode == MODE_LIST || mode == MODE_COMPACT) {
			
			// -2 makes the button invisible but keeps its space; bindFollowButton still sets its
			// text and listener.
			if (follow_status == -2) {
				holder.followButton.setVisibility(View.INVISIBLE);
			} else {
				holder.followButton.setVisibility(View.VISIBLE);
			}

			holder.firstMessage.setText(info.getJobDesc());
			holder.secondMessage.setText(info.getSignature());
		} else if (mode == MODE_DETAIL) {

			holder.firstMessage.setText(info.getJobDesc());
			holder.secondMessage.setText("");
		} else if (mode == MODE_FEED) {

			// The photo count is never empty, so with a non-empty fans text the line reads, for 12
			// photos, "12  |  " followed by the fans text.
			holder.firstMessage.setText(joinInfo("" + info.getPhotoNum(), context
					.getString(R.string.home_item_user_fans_num, info.getFansNum())));
			holder.secondMessage.setText(info.getSignature());
		}

		// Made visible in every mode, including modes that leave its text unchanged.
		holder.secondMessage.setVisibility(View.VISIBLE);

		bindFollowButton(user);

		// 进入用户个人主页
		final User userInfo = info;
		holder.itemView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				UserHomeActivity.startWithUuidAndUser(context, "", userInfo);
			}
		});
	}

	/**
	 * Focus type 1 reads as followed, with no icon; any other value shows the follow label and
	 * icon. setBounds is needed because setCompoundDrawables draws nothing for a drawable without
	 * bounds.
	 */
	private void bindFollowButton(final RecommendedUser user) {
		if (user.getFocusType() != 1) {
			holder.followButton.setText("关注");
			holder.followButton.setTextColor(context.getResources().getColor(
					R.color.talvivan_black_text2));
			holder.followButton
					.setBackgroundResource(R.drawable.bg_btn_grey_frame);
			Drawable img = context.getResources().getDrawable(
					R.drawable.ic_action_tourpic_follow);
			img.setBounds(0, 0, img.getIntrinsicWidth(),
					img.getIntrinsicHeight());
			holder.followButton.setCompoundDrawables(img, null, null, null);
			holder.followButton.setPadding(CommonUtils.dipToPx(context, 6), 0,
					CommonUtils.dipToPx(context, 6), 0);
		} else {
			holder.followButton.setText("已关注");
			holder.followButton.setTextColor(context.getResources().getColor(
					R.color.talvivan_black_text2));
			holder.followButton
					.setBackgroundResource(R.drawable.bg_btn_grey_frame);
			holder.followButton.setCompoundDrawables(null, null, null, null);
			holder.followButton.setPadding(CommonUtils.dipToPx(context, 6), 0,
					CommonUtils.dipToPx(context, 6), 0);
		}
		// No MODE constant is -1, so the button is hidden only when a caller passes that value.
		if (mode == -1) {
			holder.followButton.setVisibility(View.GONE);
		}

		holder.followButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				com.umeng.analytics.MobclickAgent.onEvent(context, "UserInfo_Follow");
				// When not logged in, the login screen opens and no request is sent.
				if (!TalvivanUtil.isLoggedIn()) {
					TalvivanUtil.openLogin(context);
					return;
				}

				final TalvivanApi api = new TalvivanApi(context);
				// Disabled so a second tap cannot send another request while one is pending;
				// onResponse re-enables it before checking the status.
				holder.followButton.setEnabled(false);
				JsonCallback attentionCallback = new JsonCallback() {
					@Override
					public void onResponse(int statusCode,
							JSONObject result, String message) throws JSONException {
						holder.followButton.setEnabled(true);
						if (statusCode == 0) {
							LogUtil.json("addFocus", result);
							// Status 0 is success; the FocusUserWrapper string in the result is
							// parsed with Gson into a RecommendedUser.
							RecommendedUser _user = new com.google.gson.Gson().fromJson(
									result.getString("FocusUserWrapper"),
									RecommendedUser.class);
							// The status is copied onto the held user so the next tap picks add or
							// delete. The button is redrawn from the held user and the change
							// is broadcast.
							user.setFocusType(_user.getFocusType());
							bindFollowButton(user);
							
							BroadcastHelper.sendFollowChanged(broadcastManager, user);
						}
					}
				};
				if (user.getFocusType() != 1) {
					// Users needing confirmation get a dialog instead of a request, so no callback
					// runs and the button is re-enabled at once.
					if (user.getUser().needsFollowConfirm()) {
						TalvivanUtil.showFollowDialog((Activity) context,
								user.getUser(), broadcastManager);
						holder.followButton.setEnabled(true);
					} else {
						api.addFocus(user.getUser().getUuid(), 0,
								attentionCallback);
					}
				} else {
					com.umeng.analytics.MobclickAgent.onEvent(context, "V3_UserInfo_UnFollow");
					api.deleteFocus(user.getUser().getUuid(), attentionCallback);
				}
			}
		});
	}

	/**
	 * Joins with "  |  " when both are non-empty, so "a" and "b" give "a  |  b"; an empty first
	 * part returns the second unchanged, and an empty second part returns the first.
	 */
	private String joinInfo(String info1, String info2) {
		if (!TextUtils.isEmpty(info1)) {
			if (TextUtils.isEmpty(info2))
				info2 = info1;
			else
				info2 = info1 + "  |  " + info2;
		}

		return info2;
	}

	private Context context;
	private LocalBroadcastManager broadcastManager;
	
	private ViewHolder holder;
	private int mode;
	/**
	 * Indexed by rank 0 to 2 in ranking mode.
	 */
	private int[] rankIcons = { R.drawable.diyiming, R.drawable.dierming,
			R.drawable.disanming };
	/**
	 * Mode codes given at construction; bindItem, bindUser and bindFollowButton branch on them,
	 * and a mode without a branch keeps whatever message text was set before.
	 */
	public static final int MODE_PLAIN = 0;
	public static final int MODE_SECOND = 1;
	public static final int MODE_FANS = 2;
	public static final int MODE_RANKING = 3;
	public static final int MODE_LIST = 4;
	public static final int MODE_COMPACT = 5;
	public static final int MODE_DETAIL = 6;
	public static final int MODE_FOLLOW = 7;
	public static final int MODE_FEED = 8;
	public static final int MODE_GRID = 9;

	/**
	 * Looks up each child view once per row; an id absent from the row layout leaves its field
	 * null.
	 */
	private class ViewHolder {

		public ViewHolder(View v) {
			itemView = v;
			rankContainer = (FrameLayout) v.findViewById(R.id.lay_rank_num);
			rankImage = (ImageView) v.findViewById(R.id.rank_img);
			rankNum = (TextView) v.findViewById(R.id.rank_num);
			avatar = (ImageView) v.findViewById(R.id.item_user_avatar);
			nick = (TextView) v.findViewById(R.id.item_user_nick);
			ageSex = (TextView) v.findViewById(R.id.item_user_age_sex);

			firstMessage = (TextView) v.findViewById(R.id.message1);
			secondMessage = (TextView) v.findViewById(R.id.message2);
			themeMessage = (TextView) v.findViewById(R.id.message_theme);
			activMessage = (TextView) v.findViewById(R.id.message_activ);

			followButton = (TextView) v.findViewById(R.id.item_user_follow);
		}

		View itemView;
		ImageView avatar;
		TextView nick;
		TextView ageSex;

		TextView firstMessage;
		TextView secondMessage;
		TextView themeMessage;
		TextView activMessage;

		TextView followButton;

		FrameLayout rankContainer;
		ImageView rankImage;
		TextView rankNum;
	}
}
