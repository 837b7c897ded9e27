package cn.talvivan.android.plan;

import android.content.Intent;
import android.view.View;

import cn.talvivan.util.TalvivanUtil;

/**
 * The buy button of the plan detail screen: after login, the order form for the plan opens
 * (PlanConfirmPaymentActivity, with the plan as JSON).
 */
class BuyClickListener implements View.OnClickListener {
    private final PlanDetailCostActivity host;

    BuyClickListener(PlanDetailCostActivity host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        if (!TalvivanUtil.isLoggedIn()) {
            TalvivanUtil.openLogin(host);
            return;
        }
        Intent intent = new Intent(host, PlanConfirmPaymentActivity.class);
        intent.putExtra(PlanConfirmPaymentActivity.partnerPlanExtra, host.mPlan.toJson());
        host.startActivity(intent);
    }
}
