package cn.talvivan.android.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import cn.talvivan.android.R;
import cn.talvivan.android.plan.CreatePlanRouteItemActivity;
import cn.talvivan.model.RouteDay;

/**
 * A route being written: one group a day, with a button that adds a place to that day (the
 * place editor answers the editing screen with request 1), one child a place.
 */
public class RouteGroupAdapter extends RouteDayAdapter {
    private final Activity activity;

    public RouteGroupAdapter(Activity activity, List<RouteDay> days) {
        super(activity, days);
        this.activity = activity;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        View view = super.getGroupView(groupPosition, isExpanded, convertView, parent);
        final RouteDay day = (RouteDay) getGroup(groupPosition);
        ((TextView) view.findViewById(R.id.route_day_title)).setText("DAY" + day.getDay());
        View add = view.findViewById(R.id.route_day_add);
        add.setVisibility(View.VISIBLE);
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, CreatePlanRouteItemActivity.class);
                intent.putExtra("Day", day.getDay());
                activity.startActivityForResult(intent, 1);
            }
        });
        return view;
    }
}
