package cn.talvivan.android.plan;

import android.widget.AbsListView;
import android.widget.ExpandableListView;

/**
 * The route list scrolls: the day at the top is pinned over the list, and the pinned heading is
 * pushed up by the next day's heading as it arrives.
 */
class ScrollListener implements AbsListView.OnScrollListener {
    private final PlanRouteActivity host;

    ScrollListener(PlanRouteActivity host) {
        this.host = host;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (host.days == null || host.days.isEmpty() || visibleItemCount == 0) {
            return;
        }
        long packed = host.planList.getExpandableListPosition(firstVisibleItem);
        int group = ExpandableListView.getPackedPositionGroup(packed);
        if (group < 0 || group >= host.days.size()) {
            return;
        }
        host.showStickyGroup(group);
        host.scrollY = host.topGroup.getHeight();
        int top = host.getFirstChildTop();
        host.topGroup.setTranslationY(Math.min(0, top - host.topGroup.getHeight()));
    }
}
