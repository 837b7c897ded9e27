/*
 * Shows one route as an expandable list of days, reading the route and, optionally, a user from
 * JSON intent extras, and closes with an error toast when no route is parsed. setupViews expands
 * every day group, scrolls to the requested day, adds a footer with the route cost, and records
 * the flat list position of each day header in groupFlatPositions. A header pinned above the list
 * shows one day at a time: showStickyGroup fills it and stores that day in stickyGroup, and
 * getFirstChildTop reads stickyGroup and scrollY to find where the row under that point starts.
 * The consult button is hidden unless a user was passed and it is not the signed-in user.
 */
package cn.talvivan.android.plan;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.talvivan.android.R;
import cn.talvivan.android.adapter.RouteDayAdapter;
import cn.talvivan.model.RouteDay;
import cn.talvivan.model.User;
import cn.talvivan.model.UserRoute;
import cn.talvivan.util.CommonUtils;
import cn.talvivan.android.TalvivanApp;
import eu.siacs.conversations.ui.BaseLoginActivity;

import java.util.ArrayList;
import java.util.List;

public class PlanRouteActivity extends BaseLoginActivity {

	public static final String EXTRA_USER_ROUTE = "user_route";
	public static final String EXTRA_DAY_POS = "day_pos";
	public static final int ROUTE_DETAIL_TYPE = 1;
	public static final String EXTRA_USER = "user";
	UserRoute route;
	List<RouteDay> days;

	private TextView costText;
	private int dayPosition;
	private int lastExpandedGroup = -1;
	LinearLayout topGroup;
	TextView singleListTitle;

	protected int stickyGroup;

	private View relatePlanView;
	private View consultView;
	private RouteDayAdapter routeAdapter;

	TextView placesText;

	private List<Integer> groupFlatPositions;
	ExpandableListView planList;
	User user;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentLayout(R.layout.activity_route_detail_list);

		setSubtitleText(null);

		String routeJson = getIntent()
				.getStringExtra(EXTRA_USER_ROUTE);
		// A null result sends onCreate to the else branch below, so setupViews never runs without
		// a route.
		route = CommonUtils.fromJson(routeJson, UserRoute.class);

		// Without the extra the list opens at the first day (index 0).
		dayPosition = getIntent().getIntExtra(EXTRA_DAY_POS, 0);
		if(getIntent().hasExtra(EXTRA_USER)){
			String userJson = getIntent().getStringExtra(EXTRA_USER);
			user = CommonUtils.fromJson(userJson, User.class);
		}
		
		if (route != null) {
			setTitleText(route.getName());
			setupViews();
		} else {
			CommonUtils.showToast(context,
					R.string.page_load_error);
			finish();
		}

	}

	
	public void setupViews() {

		days = route.getDays();
		
		RouteDay footerDay = new RouteDay(days.size());

		relatePlanView = findViewById(R.id.route_relate_plan);
		consultView = findViewById(R.id.route_consult);

		planList = (ExpandableListView) findViewById(R.id.plan_list);


		View listFooter = LayoutInflater.from(this).inflate(R.layout.rout_list_footer, planList, false);
		TextView costText = (TextView) listFooter.findViewById(R.id.rout_cost_content);
		// A null or empty cost shows fixed placeholder text instead of a blank line.
		costText.setText((route.getCost() == null || route.getCost().isEmpty()) ? "暂无" : route.getCost());
		// The footer is added before setAdapter because ListView on older Android versions rejects
		// footers added after an adapter is set.
		planList.addFooterView(listFooter);

		routeAdapter = new RouteDayAdapter(this, days);
		
		topGroup = (LinearLayout) findViewById(R.id.sendSMS_topGroup);
		topGroup.setOnClickListener(new TopGroupClickListener(this));

		singleListTitle = (TextView) findViewById(R.id.sendSMS_singlelist_title);
		
		placesText = (TextView) findViewById(R.id.rout_palces);
		planList.setOnChildClickListener(new ChildClickListener(this));
		planList.setOnGroupClickListener(new GroupClickListener(this));

		planList.setAdapter(routeAdapter);
				
		//Expand all groups
		for (int i = 0; i < days.size(); i++) {
			planList.expandGroup(i);
		}
		planList.setSelectedGroup(dayPosition);

		groupFlatPositions = new ArrayList<Integer>(days.size());

		// Flat list position of each group header, counting the children of the groups before it
		int adjustedFlatPosition = 0;
		// Each header sits after all earlier headers and child rows, assuming one child row per
		// spot; days with 3, 2 and 4 spots give positions 0, 4 (3 + 1) and 7 (5 + 2).
		for(int i = 0; i < days.size(); i++) {
			groupFlatPositions.add(adjustedFlatPosition + i);
			adjustedFlatPosition += days.get(i).getSpots().size();
		}
		planList.setOnGroupExpandListener(new GroupExpandListener(this));

		planList.setOnScrollListener(new ScrollListener(this));

		relatePlanView.setOnClickListener(new RelatePlanClickListener(this));
		
		// The consult action is offered only for another person's route, so a missing user or the
		// signed-in user hides it.
		if(user == null || user.isSameUser(TalvivanApp.getInstance().getUid())){
			consultView.setVisibility(View.GONE);
		} else {
			consultView.setOnClickListener(new ConsultClickListener(this));
			

		}
		

	}

	@Override
	public void onRefresh() {
	}

	/**
	 * Y coordinate, in list pixels, probed by getFirstChildTop; it starts at 0.
	 */
	int scrollY = 0;

	/**
	 * Finds the row at (0, scrollY); if it belongs to a day other than stickyGroup, returns that
	 * row's top edge, otherwise, or when no row is there, returns scrollY unchanged.
	 */
	final int getFirstChildTop() {
		int topPx = this.scrollY;

		int topFlatPosition = planList.pointToPosition(0, scrollY);
		if (topFlatPosition != AdapterView.INVALID_POSITION) {
			if (ExpandableListView
					.getPackedPositionGroup(planList
							.getExpandableListPosition(topFlatPosition)) != stickyGroup) {
				// getChildAt takes an index among visible children, so the flat position is offset
				// by the first visible position.
				View firstChildView = planList
						.getChildAt(topFlatPosition
								- planList.getFirstVisiblePosition());
				topPx = firstChildView.getTop();
			}

		}

		return topPx;
	}


	

	/** Pins the given day over the list: its heading and the places it visits. */
	final void showStickyGroup(int group) {
		stickyGroup = group;
		RouteDay day = days.get(group);
		// The heading is "DAY" followed by the day number the RouteDay reports, not the list
		// index.
		singleListTitle.setText("DAY" + day.getDay());
		StringBuilder places = new StringBuilder();
		for (int i = 0; i < day.getSpots().size(); i++) {
			// Spot names are joined with " - ", so spots A, B and C read "A - B - C"; a day with
			// no spots leaves the text empty.
			places.append(i == 0 ? "" : " - ").append(day.getSpots().get(i).getName());
		}
		placesText.setText(places.toString());
	}
}
