package cn.talvivan.android.controller;

import android.view.View;

import cn.talvivan.android.user.UserHomeActivity;
import cn.talvivan.model.TourPic;

/**
 * A tap on the author's avatar of a tour picture opens the author's home page.
 */
class AvatarClickListener implements View.OnClickListener {

	private final TourPicController controller;
	private final TourPic pic;

	AvatarClickListener(TourPicController controller, TourPic pic) {
		this.controller = controller;
		this.pic = pic;
	}

	@Override
	public void onClick(View v) {
		if (pic.getUser() != null) {
			UserHomeActivity.startWithUuidAndUser(controller.context, pic.getUser().getUuid(), pic.getUser());
		}
	}
}
