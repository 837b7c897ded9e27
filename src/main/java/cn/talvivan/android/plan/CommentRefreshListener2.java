package cn.talvivan.android.plan;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/** Pulling the free plan's comment list from its end loads the next page. */
class CommentRefreshListener2 implements PullToRefreshBase.OnRefreshListener<ListView> {
    private final PlanDetailFreeActivity host;

    CommentRefreshListener2(PlanDetailFreeActivity host) {
        this.host = host;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        host.refreshComments();
    }
}
