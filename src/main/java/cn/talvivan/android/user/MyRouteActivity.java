/*
 * Shows the user's routes in a pull-to-refresh list with a header row and an add action in the
 * title bar. onCreate wires the list, adapter and listeners, then loadRoutes sends the session
 * token to fetchRoutes and hands the reply to RoutesResponseCallback. The adapter reads the shared
 * routes list directly on every call. onResume schedules a reload when the app-wide route_update
 * flag is set, and showOptionsDialog offers edit and delete choices for a single route.
 */
package cn.talvivan.android.user;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.v6.ButterKnife;
import butterknife.InjectView;
import butterknife.InjectViews;

import cn.talvivan.android.BaseActivity2;
import cn.talvivan.android.TalvivanApp;
import cn.talvivan.android.R;
import cn.talvivan.api.ContactApi;
import cn.talvivan.api.PlanService;
import cn.talvivan.customui.SelectableRoundedImageView;
import cn.talvivan.model.RouteDay;
import cn.talvivan.model.UserRoute;
import cn.talvivan.util.TalvivanUtil;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class MyRouteActivity extends BaseActivity2 {
    PullToRefreshListView pullToRefreshList;
    RouteListAdapter routeAdapter;
    /**
     * RouteListAdapter reads this list on every getCount and getView, so any change to it must be
     * followed by notifyDataSetChanged on routeAdapter.
     */
    List<UserRoute> routes = new ArrayList<UserRoute>();
    private LayoutInflater inflater;
    private ContactApi routeController = new ContactApi(this);
    PlanService routeService = new PlanService(this);

    /**
     * One listener serves the title-bar text, header_right_area and onAddRouteClick, so every add
     * entry point behaves the same.
     */
    private View.OnClickListener addClickListener = new AddRouteClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHeaderTitle(R.string.my_route);
        showRightText(R.string.add_route, addClickListener);
        setContentLayout(R.layout.activity_my_route);

        findViewById(R.id.filter_order).setVisibility(View.INVISIBLE);

        findViewById(R.id.icon_add_plan).setVisibility(View.VISIBLE);
        findViewById(R.id.header_right_area).setOnClickListener(addClickListener);

        inflater = LayoutInflater.from(this.context);
        pullToRefreshList = (PullToRefreshListView) findViewById(R.id.fragment_common_list);
        routeAdapter = new RouteListAdapter();
        pullToRefreshList.setAdapter(routeAdapter);
        pullToRefreshList.setMode(com.handmark.pulltorefresh.library.PullToRefreshBase.Mode.PULL_FROM_START);
        pullToRefreshList.setOnRefreshListener(new RouteRefreshListener(this));

        // Header rows take list positions, so positions passed to the click and long-click
        // listeners are not direct indexes into routes.
        View headerView = inflater.inflate(R.layout.include_my_route_header, null, false);
        ((ListView) pullToRefreshList.getRefreshableView()).addHeaderView(headerView);

        ((ListView) pullToRefreshList.getRefreshableView()).setOnItemLongClickListener(new RouteLongClickListener(this));
        ((ListView) pullToRefreshList.getRefreshableView()).setOnItemClickListener(new RouteItemClickListener(this));
        loadRoutes();
    }

    /**
     * Items come from R.array.edit_delete_array, and OptionsClickListener is built with the route
     * the dialog was opened for.
     */
    void showOptionsDialog(UserRoute route) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.option);
        builder.setItems(R.array.edit_delete_array, new OptionsClickListener(this, route));
        AlertDialog optionsDialog = builder.create();
        optionsDialog.show();
    }

    final void loadRoutes() {
        routeController.fetchRoutes(TalvivanUtil.getSessionToken(), new RoutesResponseCallback(this));
    }

    class RouteListAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return routes.size();
        }

        @Override
        public Object getItem(int i) {
            return routes.get(i);
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder holder;
            // A row is inflated only when there is none to recycle; the holder and the rounded
            // corners are set up once here and stay with the row.
            if (null == view) {
                view = inflater.inflate(R.layout.home_page_service_list_item, null);
                holder = new ViewHolder(view);
                TalvivanUtil.setRoundedCorners(context, holder.bgImage);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            UserRoute route = routes.get(i);
            holder.nameText.setText(route.getName());
            // The count is the size of the days list, e.g. a route with three RouteDay entries
            // shows 3.
            holder.daysText.setText(String.valueOf(route.getDays().size()));
            // Clearing the image when there is no cover keeps a recycled row from showing the
            // previous route's picture.
            if (route.getCoverUrl() != null) {
                TalvivanUtil.loadImage(holder.bgImage, route.getCoverUrl());
            } else {
                holder.bgImage.setImageDrawable(null);
            }
            fillDayTexts(holder.textViews, route);

            return view;
        }

        class ViewHolder {
            @InjectView(R.id.service_route_name)
            TextView nameText;
            @InjectView(R.id.service_route_daynum)
            TextView daysText;
            @InjectView(R.id.service_route_bg)
            SelectableRoundedImageView bgImage;
            @InjectViews({R.id.first_text, R.id.second_text, R.id.third_text, R.id.fourth_text})
            List<TextView> textViews;

            public ViewHolder(View view) {
                ButterKnife.inject(this, view);
            }
        }
    }

    private void fillDayTexts(List<TextView> dayTexts, UserRoute route) {
        List<RouteDay> days = route.getDays();
        // With null days nothing changes, so a recycled row keeps the day labels of the route it
        // last showed.
        if (days != null) {
            // Recycled rows may have had some day texts hidden before
            for (TextView dayText : dayTexts) {
                dayText.setVisibility(View.VISIBLE);
            }
            if (days.size() >= 4) {
                // First two days, an ellipsis, then the fourth day
                dayTexts.get(0).setText(days.get(0).getTitle());
                dayTexts.get(1).setText(days.get(1).getTitle());
                dayTexts.get(2).setText(R.string.ellipsis_six);
                dayTexts.get(3).setText(days.get(3).getTitle());
            } else {
                // With fewer than four days, labels 0 to size-1 get titles and the rest are
                // hidden; e.g. two days fill first and second and set third and fourth to GONE,
                // and zero days hide all four.
                int i;
                for (i = 0; i < days.size(); i++) {
                    dayTexts.get(i).setText(days.get(i).getTitle());
                }
                for (; i < dayTexts.size(); i++) {
                    dayTexts.get(i).setVisibility(View.GONE);
                }
            }
        }
    }


    @Override
    protected void onResume() {
        // The flag is cleared once the reload is posted, so one set flag causes one reload, run
        // 100 ms later on this thread's Handler.
        if (TalvivanApp.updateFlags.get("route_update")) {
            new Handler().postDelayed(new ReloadRoutesRunnable(this), 100);
            TalvivanApp.updateFlags.put("route_update", false);
        }
        super.onResume();
    }

    /** The add icon of the list (android:onClick in activity_my_route): adds a route too. */
    public void onAddRouteClick(View view) {
        addClickListener.onClick(view);
    }
}
