package cn.talvivan.android.plan;

import android.widget.AbsListView;

/** Scrolling the free plan's detail list pins or unpins the comment header. */
class CommentScrollListener implements AbsListView.OnScrollListener {
    private final PlanDetailFreeActivity host;

    CommentScrollListener(PlanDetailFreeActivity host) {
        this.host = host;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        host.updatePinnedHeader();
    }
}
