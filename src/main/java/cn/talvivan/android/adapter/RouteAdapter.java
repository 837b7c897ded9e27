package cn.talvivan.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import cn.talvivan.android.R;
import cn.talvivan.model.UserRoute;

/**
 * Routes to choose one from: each row shows the route's title and its number of days; a tap
 * selects the row (or clears it when it is the selected one).
 */
public class RouteAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    private final List<UserRoute> routes;
    /** The selected row of the list last shown, -1 for none: read once the choosing screen is left. */
    public static int selectedPosition = -1;

    public RouteAdapter(Context context, List<UserRoute> routes) {
        this.inflater = LayoutInflater.from(context);
        this.routes = routes;
        selectedPosition = -1;
    }

    @Override
    public int getCount() {
        return routes.size();
    }

    @Override
    public Object getItem(int position) {
        return routes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : inflater.inflate(R.layout.item_route_choice, parent, false);
        UserRoute route = routes.get(position);
        ((TextView) view.findViewById(R.id.route_choice_title)).setText(route.getTitle());
        ((TextView) view.findViewById(R.id.route_choice_days)).setText(
                route.getDays().size() + "天");
        ((ImageView) view.findViewById(R.id.route_choice_check)).setSelected(position == selectedPosition);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedPosition = selectedPosition == position ? -1 : position;
                notifyDataSetChanged();
            }
        });
        return view;
    }
}
