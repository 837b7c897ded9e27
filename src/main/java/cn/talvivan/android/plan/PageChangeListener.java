package cn.talvivan.android.plan;

import android.support.v4.view.ViewPager;

/** Swiping the plan detail's pages selects the matching tab. */
class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    private final PlanDetailCostActivity host;

    PageChangeListener(PlanDetailCostActivity host) {
        this.host = host;
    }

    @Override
    public void onPageSelected(int position) {
        host.selectTab(position);
    }
}
