package cn.talvivan.android.plan;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import cn.talvivan.model.RoutePlace;
import cn.talvivan.util.CommonUtils;

/** A place of the route: opens it for editing, with where it stands in the list. */
class RouteChildClickListener implements ExpandableListView.OnChildClickListener {
    private final CreatePlanRouteActivity host;

    RouteChildClickListener(CreatePlanRouteActivity host) {
        this.host = host;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
                                int childPosition, long id) {
        RoutePlace place = host.days.get(groupPosition).getPlaces().get(childPosition);
        Intent intent = new Intent(host, CreatePlanRouteItemActivity.class);
        intent.putExtra("RoutePlaceJson", CommonUtils.toJson(place));
        intent.putExtra("GroupPosition", groupPosition);
        intent.putExtra("ChildPosition", childPosition);
        host.startActivityForResult(intent, 1);
        return true;
    }
}
