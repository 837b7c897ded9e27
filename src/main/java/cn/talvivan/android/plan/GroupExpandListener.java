package cn.talvivan.android.plan;

import android.widget.ExpandableListView;

/** A day opened: its heading becomes the pinned one. */
class GroupExpandListener implements ExpandableListView.OnGroupExpandListener {
    private final PlanRouteActivity host;

    GroupExpandListener(PlanRouteActivity host) {
        this.host = host;
    }

    @Override
    public void onGroupExpand(int groupPosition) {
        host.showStickyGroup(groupPosition);
    }
}
