package cn.talvivan.android.home;

import android.view.View;

/** The home page's sort icon: unfolds or folds the sort tabs. */
class HideKeyboardTouchListener implements View.OnClickListener {
	private final HomeFragment host;

	HideKeyboardTouchListener(HomeFragment host) {
		this.host = host;
	}

	@Override
	public void onClick(View v) {
		host.toggleSortPanel();
	}
}
