package cn.talvivan.android.chat;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import cn.talvivan.android.R;
import cn.talvivan.android.user.UserHomeActivity;
import cn.talvivan.api.TalvivanApi;
import cn.talvivan.callback.JsonCallback;
import cn.talvivan.model.User;
import cn.talvivan.util.CommonUtils;
import cn.talvivan.util.TalvivanUtil;

/**
 * The friend finder's second page: the users the app recommends (not followed yet), each with a
 * follow button; a tap on a user opens the user's home page.
 */
public class RecommendFriendFragment extends Fragment {

	private final List<User> users = new ArrayList<User>();
	private UserAdapter adapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ListView list = new ListView(getActivity());
		list.setBackgroundColor(0xFFFFFFFF);
		adapter = new UserAdapter();
		list.setAdapter(adapter);
		loadUsers();
		return list;
	}

	private void loadUsers() {
		new TalvivanApi(getActivity()).getRecommendTalvivanList("", new JsonCallback() {
			@Override
			public void onResponse(int status, JSONObject data, String msg) throws JSONException {
				if (status == 0 && data != null && data.optJSONArray("UserWrapperList") != null) {
					users.clear();
					users.addAll(User.parseWrapperList(data.getJSONArray("UserWrapperList")));
					adapter.notifyDataSetChanged();
				} else if (msg != null && getActivity() != null) {
					CommonUtils.showToast(getActivity(), msg);
				}
			}
		});
	}

	private class UserAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return users.size();
		}

		@Override
		public Object getItem(int position) {
			return users.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_add_friend, parent, false);
			}
			final User user = users.get(position);
			ImageView avatar = (ImageView) convertView.findViewById(R.id.item_addfriend_avatar);
			avatar.setImageResource(R.drawable.default_avatar);
			if (!TextUtils.isEmpty(user.getAvatarUrl())) {
				TalvivanUtil.loadImage(avatar, user.getAvatarUrl());
			}
			((TextView) convertView.findViewById(R.id.item_addfriend_name)).setText(user.getNick());
			convertView.findViewById(R.id.item_addfriend_invite).setVisibility(View.INVISIBLE);
			TextView follow = (TextView) convertView.findViewById(R.id.item_addfriend_follow);
			follow.setVisibility(View.VISIBLE);
			if (user.getFollowStatus() == 1) {
				follow.setSelected(true);
				follow.setText(R.string.already_followed);
				follow.setOnClickListener(null);
			} else {
				follow.setSelected(false);
				follow.setText(R.string.follow);
				follow.setOnClickListener(new FollowClickListener(this, user));
			}
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					UserHomeActivity.startWithUuidAndUser(v.getContext(), user.getUuid(), user);
				}
			});
			return convertView;
		}
	}
}
