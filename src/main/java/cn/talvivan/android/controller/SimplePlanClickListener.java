package cn.talvivan.android.controller;

import android.view.View;

import cn.talvivan.model.Plan;

/**
 * A tap on a plan row opens the plan.
 */
class SimplePlanClickListener implements View.OnClickListener {
    private final SimplePlanController controller;
    private final Plan plan;

    SimplePlanClickListener(SimplePlanController controller, Plan plan) {
        this.controller = controller;
        this.plan = plan;
    }

    @Override
    public void onClick(View v) {
        controller.context.startActivity(IntentHelper.makePlanActivityForPlan(controller.context, plan));
    }
}
