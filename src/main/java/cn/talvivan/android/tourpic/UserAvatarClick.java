package cn.talvivan.android.tourpic;

import android.view.View;

import cn.talvivan.android.user.UserHomeActivity;
import cn.talvivan.model.User;

/**
 * A tap on the author's avatar opens the author's home page.
 */
class UserAvatarClick implements View.OnClickListener {

	private final TourPicDetailActivity host;

	UserAvatarClick(TourPicDetailActivity host) {
		this.host = host;
	}

	@Override
	public void onClick(View v) {
		User user = host.tourPic != null ? host.tourPic.getUser() : null;
		if (user != null) {
			UserHomeActivity.startWithUuidAndUser(host, user.getUuid(), user);
		}
	}
}
