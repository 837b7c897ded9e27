package cn.talvivan.android.home;

import android.view.View;

/** The home page's search box: opens the search screen. */
class RecommendItemClickListener implements View.OnClickListener {
	private final HomeFragment host;

	RecommendItemClickListener(HomeFragment host) {
		this.host = host;
	}

	@Override
	public void onClick(View v) {
		SearchActivity.start(host.getActivity(), SearchActivity.TYPE_KEYWORD_SEARCH);
	}
}
