package cn.talvivan.android.plan;

import android.view.View;

/** A tab of the plan detail screen (intro, route, comments): its page is shown. */
class PlanDetailTabListener implements View.OnClickListener {
    private final PlanDetailCostActivity host;
    private final int index;

    PlanDetailTabListener(PlanDetailCostActivity host, int index) {
        this.host = host;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        host.mContentPager.setCurrentItem(index);
        host.selectTab(index);
    }
}
