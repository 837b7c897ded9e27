/*
 * Requests recommended routes for the current plan and lists them for the user to pick. initViews
 * sends the plan's destinations as a JSON array string, its start place and its dates to
 * PlanService together with routeCallback. showRoutes refills the adapter's list with the results.
 */
package cn.talvivan.android.plan;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import butterknife.v6.ButterKnife;

import cn.talvivan.android.R;
import cn.talvivan.android.adapter.RouteAdapter;
import cn.talvivan.api.PlanService;
import cn.talvivan.callback.ResponseCallback;
import cn.talvivan.customui.imagepicker.util.ImagePicker;
import cn.talvivan.model.UserRoute;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class ChooseRecommendRouteActivity extends PlanBaseActivity  {

	ListView routeListView;
	RouteAdapter routeAdapter;
	List<UserRoute> routes = new ArrayList<UserRoute>();
	private PlanService routeRequester;
	ResponseCallback routeCallback;

    /**
     * The callback is built once per instance, before onCreate runs, so it exists when initViews
     * sends the request.
     */
    public ChooseRecommendRouteActivity() {
        super();
        routeCallback = new RecommendRouteCallback(this);
    }

    @Override
	protected void setHeaderLeftClickListener(View.OnClickListener listener){
		// The header's left side shows the "finish" text in place of the image button.
		leftImageButton.setVisibility(View.GONE);
		leftText.setVisibility(View.VISIBLE);
		leftText.setText(R.string.finish);
		headerLeft.setOnClickListener(listener);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_choose_recommend_route);
		ImagePicker.init(this);
		ButterKnife.inject(this);

		routeRequester = new PlanService(context);

		setHeaderTitle(R.string.choose_user_route);
		setHeaderLeftClickListener(new RecommendLoadCallback(this));

		initViews();
	}

	@Override
	public void initViews(){
		routeListView = (ListView) findViewById(R.id.recommend_route_list);
		routeAdapter = new RouteAdapter(this, routes);
		routeListView.setAdapter(routeAdapter);

		// Each destination becomes one JSON string element, so two destinations give a two-element
		// array text.
		JSONArray tagArray = new JSONArray();
		for (String item : plan.getDestinations()) {
			tagArray.put(item);
		}
		String tags = tagArray.toString();
		String startPlace = plan.getStartDate();
		String endPlace = plan.getEndDate();
		routeRequester.getRecommendRoutes(tags, plan.getStartPlace(), startPlace, endPlace, routeCallback);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		releaseResources();
	}

	final void showRoutes(List<UserRoute> found) {
		// Refills the list object that was passed to RouteAdapter instead of assigning a new list
		// to the field, then notifies so the list view redraws.
		routes.clear();
		routes.addAll(found);
		routeAdapter.notifyDataSetChanged();
	}
}
