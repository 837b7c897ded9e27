package cn.talvivan.android.plan;

import android.support.v4.view.ViewPager;

/** Paging the search results: the tab of the page shown is highlighted. */
class PlanPageChangeListener implements ViewPager.OnPageChangeListener {
    private final PlanListActivity host;

    PlanPageChangeListener(PlanListActivity host) {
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
