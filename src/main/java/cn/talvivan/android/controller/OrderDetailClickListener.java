package cn.talvivan.android.controller;

import android.content.Intent;
import android.view.View;

import cn.talvivan.android.plan.PlanOrderInfoActivity;
import cn.talvivan.model.Plan;
import cn.talvivan.util.CommonUtils;

/**
 * A tap on a paid plan's order line opens the order with its plan; a plan whose order is not at
 * hand opens the plan itself.
 */
class OrderDetailClickListener implements View.OnClickListener {
    private final SimplePlanController controller;
    private final Plan plan;

    OrderDetailClickListener(SimplePlanController controller, Plan plan) {
        this.controller = controller;
        this.plan = plan;
    }

    @Override
    public void onClick(View v) {
        if (plan.getOrder() == null) {
            controller.context.startActivity(IntentHelper.makePlanActivityForPlan(controller.context, plan));
            return;
        }
        Intent intent = new Intent(controller.context, PlanOrderInfoActivity.class);
        intent.putExtra(PlanOrderInfoActivity.EXTRA_PARTNER_PLAN, plan.toJson());
        intent.putExtra(PlanOrderInfoActivity.EXTRA_PARTNER_ORDER, CommonUtils.toJson(plan.getOrder()));
        controller.context.startActivity(intent);
    }
}
