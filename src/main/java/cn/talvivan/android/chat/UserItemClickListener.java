package cn.talvivan.android.chat;

import android.view.View;

import cn.talvivan.android.user.UserHomeActivity;
import cn.talvivan.model.User;

/**
 * A tap on a user found by the search opens the user's home page.
 */
class UserItemClickListener implements View.OnClickListener {

	private final SearchUserResultActivity.UserListAdapter adapter;
	private final User user;

	UserItemClickListener(SearchUserResultActivity.UserListAdapter adapter, User user) {
		this.adapter = adapter;
		this.user = user;
	}

	@Override
	public void onClick(View v) {
		UserHomeActivity.startWithUuidAndUser(v.getContext(), user.getUuid(), user);
	}
}
