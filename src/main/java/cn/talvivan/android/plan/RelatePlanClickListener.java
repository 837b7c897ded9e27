package cn.talvivan.android.plan;

import android.content.Intent;
import android.view.View;

/** The plans that follow this route. */
class RelatePlanClickListener implements View.OnClickListener {
    private final PlanRouteActivity host;

    RelatePlanClickListener(PlanRouteActivity host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(host, RouteRelatedPlanListActivity.class);
        intent.putExtra(RouteRelatedPlanListActivity.EXTRA_USER_ROUTE_ID, host.route.getRouteId());
        host.startActivity(intent);
    }
}
