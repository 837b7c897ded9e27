package cn.talvivan.android.controller;

import android.text.TextUtils;
import android.view.View;

import cn.talvivan.android.tourpic.TourPicListActivity;
import cn.talvivan.model.TourPic;

/**
 * A tap on a tour picture's place lists the pictures taken at that place.
 */
class LocationClickListener implements View.OnClickListener {

	private final TourPicController controller;
	private final TourPic pic;

	LocationClickListener(TourPicController controller, TourPic pic) {
		this.controller = controller;
		this.pic = pic;
	}

	@Override
	public void onClick(View v) {
		if (!TextUtils.isEmpty(pic.getLocation())) {
			TourPicListActivity.start(controller.context, 2, pic.getLocation());
		}
	}
}
