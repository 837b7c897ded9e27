package cn.talvivan.android.controller;

import android.content.Intent;
import android.view.View;

import cn.talvivan.android.plan.PlanRouteActivity;
import cn.talvivan.model.Plan;

/** The route row of a free plan's detail opens the route's days, with the creator as its author. */
class RouteClickListener implements View.OnClickListener {
    private final PartnerPlanFreeController controller;
    private final Plan plan;

    RouteClickListener(PartnerPlanFreeController controller, Plan plan) {
        this.controller = controller;
        this.plan = plan;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(controller.context, PlanRouteActivity.class);
        intent.putExtra(PlanRouteActivity.EXTRA_USER_ROUTE, new com.google.gson.Gson().toJson(plan.getRoute()));
        if (plan.getCreator() != null) {
            intent.putExtra(PlanRouteActivity.EXTRA_USER, new com.google.gson.Gson().toJson(plan.getCreator()));
        }
        controller.context.startActivity(intent);
    }
}
