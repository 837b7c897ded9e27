package cn.talvivan.android.controller;

import android.view.View;

import cn.talvivan.model.Plan;

/**
 * A tap on a bill record opens that plan's sales: who signed up and paid.
 */
class OrderRecordClickListener implements View.OnClickListener {
    private final OrderRecordController controller;
    private final Plan plan;

    OrderRecordClickListener(OrderRecordController controller, Plan plan) {
        this.controller = controller;
        this.plan = plan;
    }

    @Override
    public void onClick(View v) {
        IntentHelper.toProviderSalesDetailActivity(plan, controller.context);
    }
}
