package cn.talvivan.android.plan;

import android.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;

import cn.talvivan.model.RoutePlace;

/** A place of the route: its name and description in a dialog. */
class ChildClickListener implements ExpandableListView.OnChildClickListener {
    private final PlanRouteActivity host;

    ChildClickListener(PlanRouteActivity host) {
        this.host = host;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
                                int childPosition, long id) {
        RoutePlace place = host.days.get(groupPosition).getSpots().get(childPosition);
        new AlertDialog.Builder(host)
                .setTitle(place.getName())
                .setMessage(TextUtils.isEmpty(place.getDescription()) ? "暂无介绍" : place.getDescription())
                .setPositiveButton(android.R.string.ok, null)
                .show();
        return true;
    }
}
