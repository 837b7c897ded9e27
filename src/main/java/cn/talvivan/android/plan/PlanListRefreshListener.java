package cn.talvivan.android.plan;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/** Pulling the plan helper's list: loads the plans from the server again. */
class PlanListRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    private final PlanHelperActivity host;

    PlanListRefreshListener(PlanHelperActivity host) {
        this.host = host;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        host.loadPlans();
    }
}
