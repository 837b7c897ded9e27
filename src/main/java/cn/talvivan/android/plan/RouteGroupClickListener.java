package cn.talvivan.android.plan;

import android.view.View;
import android.widget.ExpandableListView;

/**
 * A day's header in the plan's route list: the days stay expanded, so the tap is taken and does
 * not fold the day away.
 */
class RouteGroupClickListener implements ExpandableListView.OnGroupClickListener {
    private final PlanDetailCostActivity.ViewRouteController controller;

    RouteGroupClickListener(PlanDetailCostActivity.ViewRouteController controller) {
        this.controller = controller;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        return true;
    }
}
