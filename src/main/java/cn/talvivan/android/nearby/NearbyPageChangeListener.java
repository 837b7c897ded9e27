package cn.talvivan.android.nearby;

import android.support.v4.view.ViewPager;

/** Follows the pager of NearbyActivity: the page shown highlights its tab. */
class NearbyPageChangeListener implements ViewPager.OnPageChangeListener {

    private final NearbyActivity host;

    NearbyPageChangeListener(NearbyActivity host) {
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
