package cn.talvivan.android.tourpic;

import android.view.View;

/**
 * "All" beside the people of the picture: lists everyone who praised it.
 */
class FindAllUsersClick implements View.OnClickListener {

	private final TourPicDetailActivity host;

	FindAllUsersClick(TourPicDetailActivity host) {
		this.host = host;
	}

	@Override
	public void onClick(View v) {
		AllPraiseListActivity.start(host, AllPraiseListActivity.TYPE_TOURPIC, host.tourPicId, null);
	}
}
