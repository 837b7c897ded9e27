package cn.talvivan.android;

import android.content.Intent;
import android.view.View;

import cn.talvivan.android.tourpic.TourPicDetailActivity;
import cn.talvivan.model.TourPic;
import cn.talvivan.util.CommonUtils;

/** A tour picture row of DestinationActivity: opens the picture's detail. */
class TourPicClickListener implements View.OnClickListener {

	private final DestinationActivity host;
	private final TourPic tourPic;

	TourPicClickListener(DestinationActivity.DestinationAdapter adapter, TourPic tourPic) {
		this.host = adapter.host();
		this.tourPic = tourPic;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(host, TourPicDetailActivity.class);
		intent.putExtra(TourPicDetailActivity.TOUR_PIC_EXTRA, CommonUtils.toJson(tourPic));
		host.startActivity(intent);
	}
}
