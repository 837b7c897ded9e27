package cn.talvivan.android.controller;

import android.view.View;

import cn.talvivan.android.tourpic.PhotoDetailActivity;
import cn.talvivan.model.TourPic;

/**
 * The forward (share) button of a tour picture card opens the picture's page, where it is shared.
 */
class ForwardClickListener implements View.OnClickListener {

	private final TourPicController controller;
	private final TourPic pic;

	ForwardClickListener(TourPicController controller, TourPic pic) {
		this.controller = controller;
		this.pic = pic;
	}

	@Override
	public void onClick(View v) {
		PhotoDetailActivity.startWithId(controller.context, pic.getId());
	}
}
