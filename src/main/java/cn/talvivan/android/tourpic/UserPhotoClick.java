package cn.talvivan.android.tourpic;

import android.view.View;

import cn.talvivan.android.user.UserHomeActivity;
import cn.talvivan.model.User;

/**
 * A tap on one of the avatars under the picture opens that user's home page.
 */
class UserPhotoClick implements View.OnClickListener {

	private final TourPicDetailActivity host;
	private final User user;

	UserPhotoClick(TourPicDetailActivity host, User user) {
		this.host = host;
		this.user = user;
	}

	@Override
	public void onClick(View v) {
		UserHomeActivity.startWithUuidAndUser(host, user.getUuid(), user);
	}
}
