/*
 * Route editor: a list of days, each holding places, with a title field in the list header and a
 * cost field and add-day button in the footer. EXTRA_ROUTE_TYPE picks the plan: the default type
 * edits the app's current plan, TYPE_MODIFY wraps a UserRoute parsed from the EXTRA_USER_ROUTE
 * JSON in a new Plan, and any other type starts an empty Plan. The local days list is the
 * adapter's data; loadViewsFromPlan copies the plan into it, syncPlanFromViews copies it back, and
 * saveRoute syncs before submitting through PlanService. Place edits come back as results of
 * request code 1.
 */
package cn.talvivan.android.plan;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import cn.talvivan.android.BaseActivity2;
import cn.talvivan.android.TalvivanApp;
import cn.talvivan.android.R;
import cn.talvivan.android.adapter.RouteGroupAdapter;
import cn.talvivan.contract.RouteHost;
import cn.talvivan.model.Plan;
import cn.talvivan.model.RouteDay;
import cn.talvivan.model.RoutePlace;
import cn.talvivan.model.UserRoute;
import cn.talvivan.api.PlanService;
import cn.talvivan.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class CreatePlanRouteActivity extends BaseActivity2 implements RouteHost {

	/**
	 * TYPE_DEFAULT and TYPE_CURRENT are both 1, so either one selects the current-plan branch in
	 * onCreate.
	 */
	public final static int TYPE_DEFAULT = 1;
    public final static int TYPE_CURRENT = 1;
    public final static int TYPE_GUIDE = 2;
    public final static int TYPE_OTHER = 3;
    public final static int TYPE_MODIFY = 4;
    public final static String EXTRA_ROUTE_TYPE = "create_route_type";
    public final static String EXTRA_USER_ROUTE = "user_route";

	ExpandableListView routeList;
	RouteGroupAdapter routeAdapter;
	private Button addDayButton;
	private EditText titleInput, costInput;
	List<RouteDay> days = new ArrayList<RouteDay>();

	private PlanService planService = new PlanService(this);
	Plan plan = null;
	int routeType = TYPE_DEFAULT;

	private View.OnClickListener saveListener = new SaveRouteClickListener(this);

	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_create_plan_travel_plan);
		String title = getResources().getString(R.string.route_info);
		setHeaderTitle(title);
		showRightText(R.string.save, saveListener);
        // A missing extra means TYPE_DEFAULT; TYPE_GUIDE, TYPE_OTHER and any unknown value all
        // take the final branch.
        routeType = getIntent().getIntExtra(EXTRA_ROUTE_TYPE, TYPE_DEFAULT);
        if (routeType == TYPE_DEFAULT) {
            plan = TalvivanApp.getCurrentPlan();
        } else if (routeType == TYPE_MODIFY) {
			plan = new Plan();
			UserRoute userRoute = (UserRoute) CommonUtils.fromJson(getIntent().getStringExtra(EXTRA_USER_ROUTE), UserRoute.class);
			plan.setRoute(userRoute);
			setHeaderTitle(R.string.modify_route);
        } else {
			plan = new Plan();
			setHeaderTitle(R.string.create_route_guide);
        }
		setHeaderLeftClickListener(new RouteBackClickListener(this));

		initList();
	}


	// Asks the user whether to save the route before leaving.
	protected void showExitDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(R.string.edit_route_hint);
		builder.setTitle(R.string.hint);
		builder.setPositiveButton(R.string.save,
				new SaveDialogClickListener(this));
		builder.setNegativeButton(R.string.exit_direct,
 new ExitDirectClickListener(this));
		builder.create().show();

	}

	@Override
	public void initList() {
		View footView = LayoutInflater.from(CreatePlanRouteActivity.this)
				.inflate(
						R.layout.travel_plan_list_groupitem_last, routeList,
				false);
		addDayButton = (Button) footView.findViewById(R.id.add_new_day);
		costInput = (EditText) footView.findViewById(R.id.route_cost_edit);
		addDayButton.setOnClickListener(new AddDayClickListener(this));
		View headView = LayoutInflater.from(CreatePlanRouteActivity.this)
				.inflate(
						R.layout.travel_plan_list_groupitem_header, routeList, false);
		titleInput = (EditText) headView.findViewById(R.id.route_title_edit);

		// Add the default day
		RouteDay defaultDay = new RouteDay(days.size() + 1);
		// This runs before any data is loaded, so group 0 exists for expandGroup(0); on a fresh
		// list its number is 1.
		days.add(defaultDay);

		routeList = (ExpandableListView) findViewById(R.id.plan_list);
		routeAdapter = new RouteGroupAdapter(this, days);

		// The header and footer are added before setAdapter, which older Android list views
		// require.
		routeList.addHeaderView(headView);
		routeList.addFooterView((LinearLayout) footView
				.findViewById(R.id.expendlist_footer));

		routeList.setOnChildClickListener(new RouteChildClickListener(this));
		routeList.setAdapter(routeAdapter);
		routeList.expandGroup(0);

		// Called after the adapter is attached; a plan that already has days replaces the default
		// day.
		loadViewsFromPlan();
	}


	@Override
	public void syncPlanFromViews() {
		// Days are copied only when the first day has a place, so an untouched route leaves the
		// plan's days as they were; the title and cost are always copied.
		if (days != null && days.size() > 0 && days.get(0).getPlaces().size() > 0) {
			plan.getRouteDays().clear();
			for (RouteDay day : days) {
				plan.getRouteDays().add(day);
			}
		}
		
		plan.getRoute().setTitle(titleInput.getText().toString());
		plan.getRoute().setCost(costInput.getText().toString());
	}

	@Override
	public void loadViewsFromPlan() {
		List<RouteDay> localDays = plan.getRouteDays();
		if (localDays != null && localDays.size() > 0) {
			days.clear();
			for (RouteDay day : localDays) days.add(day);
			routeAdapter.notifyDataSetChanged();
			// Every group is collapsed and then only the last one is opened, e.g. the third of
			// three days.
			for (int i=0; i<routeAdapter.getGroupCount(); i++) {
				routeList.collapseGroup(i);
			}
			routeList.expandGroup(routeAdapter.getGroupCount()-1);
		}

		titleInput.setText(plan.getRoute().getTitle());
		costInput.setText(plan.getRoute().getCost());
	}

	final void saveRoute() {
		syncPlanFromViews();
		// Both empty cases, no days or a first day without places, end in the same toast and
		// nothing is sent.
		if (plan.getRouteDays() != null && plan.getRouteDays().size() > 0) {
			if (((RouteDay) plan.getRouteDays().get(0)).getPlaces().size() > 0) {
				try {
					showLoading();
					planService.submitRoute(plan.getRoute(), routeType, new SaveRouteCallback(this));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else {
				CommonUtils.showToast(context, R.string.route_empty_not_save);
			}
		} else {
			CommonUtils.showToast(context, R.string.route_empty_not_save);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
									Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 1 with RESULT_OK is handled, and data is then expected to be non-null.
		if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
			boolean isDel = data.getBooleanExtra("IsDelete", false);
			if (isDel == false) {
				String placeName = data.getStringExtra("PlaceName");
				String placeDesc = data.getStringExtra("PlaceDesc");
				String placeImage = data.getStringExtra("PlaceImage");
				// Day numbers are 1-based, so day n sits at index n - 1.
				int routeDay = data.getIntExtra("RouteDay", 1);
				boolean ifModify = data.getBooleanExtra("IsModify", false);
				if (ifModify == false) {
					RoutePlace place = new RoutePlace();
					place.setName(placeName);
					place.setDescription(placeDesc);
					place.setImage(placeImage);
					place.setDay(routeDay);
					// Only one day is ever appended, so routeDay may be at most one past the
					// current count: with two days, 3 creates a third day at index 2.
					if (routeDay > days.size()) {
						RouteDay createDay = new RouteDay(routeDay);
						days.add(createDay);
					}
					days.get(routeDay - 1).getPlaces().add(place);

				} else {
					// Editing needs real group and child positions; the -1 defaults are not valid
					// indexes.
					int grpPosition = data.getIntExtra("GroupPosition", -1);
					int chdPosition = data.getIntExtra("ChildPosition", -1);
					RoutePlace place = (RoutePlace) days.get(grpPosition).getPlaces().get(
							chdPosition);
					place.setName(placeName);
					place.setDescription(placeDesc);
					place.setImage(placeImage);
					// The day number changes, but the place stays in the list of its current
					// group.
					place.setDay(routeDay);
				}
				routeAdapter.notifyDataSetChanged();

			} else {
				int grpPosition = data.getIntExtra("GroupPosition", -1);
				int chdPosition = data.getIntExtra("ChildPosition", -1);
				// Nothing is removed without a group position. When removing a place empties its
				// day and more than one day exists, that day is dropped and the rest are
				// renumbered, e.g. days 1, 2, 3 that lose day 2 become 1, 2. The last remaining
				// day stays even when it is empty.
				if (grpPosition >= 0) {
					days.get(grpPosition).getPlaces().remove(chdPosition);
					if (days.get(grpPosition).getPlaces().size() <= 0
							&& days.size() > 1) {
						days.remove(grpPosition);
						// Renumber the remaining days
						for (int i = 0; i < days.size(); i++) {
							days.get(i).setDay(i + 1);
						}
					}
				}
				routeAdapter.notifyDataSetChanged();
			}
		}
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
