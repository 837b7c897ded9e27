package cn.talvivan.android.chat;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Pulling the plan group list down reloads its first page; pulling it up loads the next page.
 */
class PlanRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

    private final MyChatPlanActivity host;

    PlanRefreshListener(MyChatPlanActivity host) {
        this.host = host;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        host.loadFirstPage();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        host.loadNextPage();
    }
}
