package cn.talvivan.android.controller;

import android.view.View;

import cn.talvivan.android.user.UserHomeActivity;
import cn.talvivan.model.User;

/**
 * A tap on the author's avatar of a compact tour picture opens the author's home page.
 */
class UserAvatarClickListener implements View.OnClickListener {

	private final TourPicControllerV4 controller;
	private final User user;

	UserAvatarClickListener(TourPicControllerV4 controller, User user) {
		this.controller = controller;
		this.user = user;
	}

	@Override
	public void onClick(View v) {
		UserHomeActivity.startWithUuidAndUser(controller.context, user.getUuid(), user);
	}
}
