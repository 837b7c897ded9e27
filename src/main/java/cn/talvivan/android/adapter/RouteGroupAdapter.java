package cn.talvivan.android.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import cn.talvivan.android.R;
import cn.talvivan.android.plan.CreatePlanRouteItemActivity;
import cn.talvivan.model.RouteDay;
import cn.talvivan.model.RoutePlace;
import cn.talvivan.util.TalvivanUtil;

/**
 * A route being written: one group a day, with a button that adds a place to that day (the
 * place editor answers the editing screen with request 1), one child a place.
 */
public class RouteGroupAdapter extends BaseExpandableListAdapter {
    private final Activity activity;
    private final LayoutInflater inflater;
    private final List<RouteDay> days;

    public RouteGroupAdapter(Activity activity, List<RouteDay> days) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
        this.days = days;
    }

    @Override
    public int getGroupCount() {
        return days.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return days.get(groupPosition).getPlaces().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return days.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return days.get(groupPosition).getPlaces().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : inflater.inflate(R.layout.item_route_day, parent, false);
        final RouteDay day = days.get(groupPosition);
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

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
                             View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : inflater.inflate(R.layout.item_route_place, parent, false);
        RoutePlace place = days.get(groupPosition).getPlaces().get(childPosition);
        ((TextView) view.findViewById(R.id.route_place_name)).setText(place.getName());
        ((TextView) view.findViewById(R.id.route_place_desc)).setText(place.getDescription());
        ImageView image = (ImageView) view.findViewById(R.id.route_place_image);
        if (place.getImage() == null || place.getImage().isEmpty()) {
            image.setVisibility(View.GONE);
        } else {
            image.setVisibility(View.VISIBLE);
            TalvivanUtil.loadImage(image, place.getImage());
        }
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
