package cn.talvivan.android.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import cn.talvivan.android.R;
import cn.talvivan.model.RouteDay;
import cn.talvivan.model.RoutePlace;
import cn.talvivan.util.TalvivanUtil;

/**
 * A route to read: one group a day ("DAY n" and its places), one child a place with its
 * description and picture.
 */
public class RouteDayAdapter extends BaseExpandableListAdapter {
    private final LayoutInflater inflater;
    private final List<RouteDay> days;

    public RouteDayAdapter(Context context, List<RouteDay> days) {
        this.inflater = LayoutInflater.from(context);
        this.days = days;
    }

    @Override
    public int getGroupCount() {
        return days.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return days.get(groupPosition).getSpots().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return days.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return days.get(groupPosition).getSpots().get(childPosition);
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
        RouteDay day = days.get(groupPosition);
        ((TextView) view.findViewById(R.id.route_day_title)).setText(day.getTitle());
        view.findViewById(R.id.route_day_add).setVisibility(View.GONE);
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
                             View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : inflater.inflate(R.layout.item_route_place, parent, false);
        RoutePlace place = days.get(groupPosition).getSpots().get(childPosition);
        ((TextView) view.findViewById(R.id.route_place_name)).setText(place.getName());
        ((TextView) view.findViewById(R.id.route_place_desc)).setText(place.getDescription());
        ImageView image = (ImageView) view.findViewById(R.id.route_place_image);
        if (TextUtils.isEmpty(place.getImage())) {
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
