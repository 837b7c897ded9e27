package cn.talvivan.android.user;

import android.support.v4.view.ViewPager;

/**
 * Follows HomeUserActivity's pager: the tab of the page shown is marked.
 */
class PageChangeListener implements ViewPager.OnPageChangeListener {
    private final HomeUserActivity host;

    PageChangeListener(HomeUserActivity host) {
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
