package cn.talvivan.android.plan;

import android.view.View;

import cn.talvivan.android.controller.ShareController;

/** The share button of the plan detail screen: the share board for the plan, once it is loaded. */
class PlanDetailShareListener implements View.OnClickListener {
    private final PlanDetailCostActivity host;

    PlanDetailShareListener(PlanDetailCostActivity host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        if (host.mPlan != null) {
            new ShareController(host, host.mPlan, null).showBoard();
        }
    }
}
