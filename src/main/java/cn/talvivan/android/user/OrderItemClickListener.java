package cn.talvivan.android.user;

import android.view.View;
import android.widget.AdapterView;

import cn.talvivan.android.controller.IntentHelper;
import cn.talvivan.model.Plan;

/**
 * A tap on an order opens its plan.
 */
class OrderItemClickListener implements AdapterView.OnItemClickListener {
    private final UserOrderActivity host;

    OrderItemClickListener(UserOrderActivity host) {
        this.host = host;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Plan plan = host.getOrderAt(position);
        if (plan != null) {
            host.startActivity(IntentHelper.makePlanActivityForPlan(host, plan));
        }
    }
}
