package cn.talvivan.android.controller;

import android.support.v4.content.LocalBroadcastManager;

import cn.talvivan.customui.PraiseImageLinearLayout;
import cn.talvivan.model.TourPic;
import cn.talvivan.util.BroadcastHelper;

/**
 * Hears a tour picture card's praise change: keeps the new state and count on the picture, shows
 * the count and tells the other lists that show the picture.
 */
class PraiseCallback implements PraiseImageLinearLayout.PraiseCallback {

	private final TourPicController controller;
	private final TourPic pic;

	PraiseCallback(TourPicController controller, TourPic pic) {
		this.controller = controller;
		this.pic = pic;
	}

	@Override
	public void onPraised() {
		BroadcastHelper.sendTourpicPraiseChanged(LocalBroadcastManager.getInstance(controller.context),
				pic.getId(), pic.getPraiseState() == 2 ? 1 : 0, pic.getPraiseCount());
	}

	@Override
	public void onPraiseStatusChanged(int state, int praisedRes, int plainRes) {
		controller.getHolder().praiseImage.setImageResource(state == 2 ? praisedRes : plainRes);
	}

	@Override
	public void onPraiseCountChanged(int state, int count) {
		if (count < 0) {
			count = Math.max(0, pic.getPraiseCount() + (state == 2 ? 1 : -1));
		}
		pic.setPraise(state, count);
		controller.getHolder().praiseNumText.setText(String.valueOf(count));
	}
}
