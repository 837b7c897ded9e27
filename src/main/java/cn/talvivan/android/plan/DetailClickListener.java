package cn.talvivan.android.plan;

import android.content.Intent;
import android.view.View;

import cn.talvivan.util.CommonUtils;

/** "Show detail" on the order form: opens the plan being ordered. */
class DetailClickListener implements View.OnClickListener {
    private final PlanConfirmPaymentActivity activity;

    DetailClickListener(PlanConfirmPaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.partnerPlan == null) {
            return;
        }
        Intent intent = new Intent(activity, PlanDetailCostActivity.class);
        intent.putExtra(PlanDetailCostActivity.EXTRA_PARTNER_PLAN, CommonUtils.toJson(activity.partnerPlan));
        activity.startActivity(intent);
    }
}
