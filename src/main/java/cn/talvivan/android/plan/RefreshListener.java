package cn.talvivan.android.plan;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/** Pulling the contact list: loads the contacts again. */
class RefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    private final PlanChooseUserActivity host;

    RefreshListener(PlanChooseUserActivity host) {
        this.host = host;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        host.loadUsers();
    }
}
