package cn.talvivan.android.tourpic;

import android.text.TextUtils;
import android.view.View;

/**
 * A tap on the picture's place lists the pictures taken there.
 */
class LocationClick implements View.OnClickListener {

	private final TourPicDetailActivity host;

	LocationClick(TourPicDetailActivity host) {
		this.host = host;
	}

	@Override
	public void onClick(View v) {
		if (host.tourPic != null && !TextUtils.isEmpty(host.tourPic.getLocation())) {
			TourPicListActivity.start(host, 2, host.tourPic.getLocation());
		}
	}
}
