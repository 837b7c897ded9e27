package cn.talvivan.android.home;

import android.support.v4.view.ViewPager;

/**
 * The home page's theme pager: the page turned to becomes the selected tab; its list is wired on
 * first visit and loaded while it is empty.
 */
class UploadCallback implements ViewPager.OnPageChangeListener {
	private final HomeFragment host;

	UploadCallback(HomeFragment host) {
		this.host = host;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		host.selectedPage = position;
		host.selectFilter();
		if (host.listViews[position] == null) {
			host.setupListView();
		}
		if (host.itemLists.get(position).isEmpty()) {
			host.loadHomePlans();
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
