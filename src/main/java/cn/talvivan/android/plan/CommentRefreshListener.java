package cn.talvivan.android.plan;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/** Pulling the plan's comment list from its end loads the next page. */
class CommentRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    private final PlanDetailCostActivity.ViewCommentController controller;

    CommentRefreshListener(PlanDetailCostActivity.ViewCommentController controller) {
        this.controller = controller;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        controller.loadComments();
    }
}
