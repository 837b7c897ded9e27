package cn.talvivan.android.chat;

import android.support.v4.view.ViewPager;

/**
 * Keeps the friend finder's tabs in step with its pages: the tab of the page turned to is marked.
 */
class CarPicListener implements ViewPager.OnPageChangeListener {

	private final AddFriendsActivity host;

	CarPicListener(AddFriendsActivity host) {
		this.host = host;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		host.selectTab(position);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
