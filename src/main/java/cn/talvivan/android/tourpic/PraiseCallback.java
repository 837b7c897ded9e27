package cn.talvivan.android.tourpic;

import android.support.v4.content.LocalBroadcastManager;

import cn.talvivan.customui.PraiseImageLinearLayout;
import cn.talvivan.util.BroadcastHelper;

/**
 * Hears the picture's praise change: keeps the new state and count, shows them and tells the
 * other lists that show the picture.
 */
class PraiseCallback implements PraiseImageLinearLayout.PraiseCallback {

	private final TourPicDetailActivity host;

	PraiseCallback(TourPicDetailActivity host) {
		this.host = host;
	}

	@Override
	public void onPraised() {
		BroadcastHelper.sendTourpicPraiseChanged(LocalBroadcastManager.getInstance(host),
				host.tourPicId, host.tourPic.getPraiseState() == 2 ? 1 : 0, host.tourPic.getPraiseCount());
	}

	@Override
	public void onPraiseStatusChanged(int state, int praisedRes, int plainRes) {
		host.praiseImg.setImageResource(state == 2 ? praisedRes : plainRes);
	}

	@Override
	public void onPraiseCountChanged(int state, int count) {
		if (count < 0) {
			count = Math.max(0, host.tourPic.getPraiseCount() + (state == 2 ? 1 : -1));
		}
		host.tourPic.setPraise(state, count);
		host.praiseNum.setText(String.valueOf(count));
	}
}
