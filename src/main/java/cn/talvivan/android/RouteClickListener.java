package cn.talvivan.android;

import android.content.Intent;
import android.view.View;

import cn.talvivan.android.plan.PlanRouteActivity;
import cn.talvivan.util.CommonUtils;

/** A route row of DestinationActivity: opens that route (by its index in routeList). */
class RouteClickListener implements View.OnClickListener {

	private final DestinationActivity host;
	private final int index;

	RouteClickListener(DestinationActivity host, int index) {
		this.host = host;
		this.index = index;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(host, PlanRouteActivity.class);
		intent.putExtra(PlanRouteActivity.EXTRA_USER_ROUTE, CommonUtils.toJson(host.routeList.get(index)));
		host.startActivity(intent);
	}
}
