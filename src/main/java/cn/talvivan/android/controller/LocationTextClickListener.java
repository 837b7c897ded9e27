package cn.talvivan.android.controller;

import android.view.View;

import cn.talvivan.android.tourpic.TourPicListActivity;
import cn.talvivan.model.TourPic;

/**
 * A tap on a compact tour picture's place lists the pictures taken at that place.
 */
class LocationTextClickListener implements View.OnClickListener {

	private final TourPicControllerV4 controller;
	private final TourPic pic;

	LocationTextClickListener(TourPicControllerV4 controller, TourPic pic) {
		this.controller = controller;
		this.pic = pic;
	}

	@Override
	public void onClick(View v) {
		TourPicListActivity.start(controller.context, 2, pic.getLocation());
	}
}
