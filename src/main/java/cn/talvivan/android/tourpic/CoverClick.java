package cn.talvivan.android.tourpic;

import android.view.View;

import cn.talvivan.util.TalvivanUtil;

/**
 * A tap on the picture shows it full screen.
 */
class CoverClick implements View.OnClickListener {

	private final TourPicDetailActivity host;

	CoverClick(TourPicDetailActivity host) {
		this.host = host;
	}

	@Override
	public void onClick(View v) {
		if (host.tourPic != null && host.tourPic.getImageUrl() != null) {
			TalvivanUtil.showSingleImage(host, host.tourPic.getImageUrl());
		}
	}
}
