package cn.talvivan.android.plan;

import android.view.View;
import android.widget.ExpandableListView;

/**
 * A day's heading: taken without collapsing the day, because the pinned heading counts on every
 * day staying expanded.
 */
class GroupClickListener implements ExpandableListView.OnGroupClickListener {
    private final PlanRouteActivity host;

    GroupClickListener(PlanRouteActivity host) {
        this.host = host;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        host.planList.setSelectedGroup(groupPosition);
        return true;
    }
}
