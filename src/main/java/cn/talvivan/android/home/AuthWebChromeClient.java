package cn.talvivan.android.home;

import android.view.View;

/**
 * A theme tab of the home page: turns the pager to that theme's page (UploadCallback then selects
 * the tab and loads it). Tabs past the themes there are do nothing.
 */
class AuthWebChromeClient implements View.OnClickListener {
	private final HomeFragment host;
	private final int index;

	AuthWebChromeClient(HomeFragment host, int index) {
		this.host = host;
		this.index = index;
	}

	@Override
	public void onClick(View v) {
		if (host.viewPager != null && index < host.viewPager.getAdapter().getCount()) {
			host.viewPager.setCurrentItem(index);
		}
	}
}
