package cn.talvivan.android.plan;

import android.view.View;

/** The day pinned over the route list: a tap brings that day's heading back to the top. */
class TopGroupClickListener implements View.OnClickListener {
    private final PlanRouteActivity host;

    TopGroupClickListener(PlanRouteActivity host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.planList.setSelectedGroup(host.stickyGroup);
    }
}
