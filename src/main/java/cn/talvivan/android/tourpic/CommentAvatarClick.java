package cn.talvivan.android.tourpic;

import android.view.View;

import cn.talvivan.android.user.UserHomeActivity;
import cn.talvivan.model.User;

/**
 * A tap on a comment's avatar opens its writer's home page.
 */
class CommentAvatarClick implements View.OnClickListener {

	private final TourPicDetailActivity.CommentAdapter adapter;
	private final int index;

	CommentAvatarClick(TourPicDetailActivity.CommentAdapter adapter, int index) {
		this.adapter = adapter;
		this.index = index;
	}

	@Override
	public void onClick(View v) {
		TourPicDetailActivity host = adapter.host();
		if (index < host.comments.size()) {
			User user = host.comments.get(index).user;
			if (user != null && user.getUuid() != null) {
				UserHomeActivity.startWithUuidAndUser(host, user.getUuid(), user);
			}
		}
	}
}
