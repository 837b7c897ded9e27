package cn.talvivan.android.plan;

import android.content.Intent;
import android.view.View;

import cn.talvivan.android.TalvivanApp;

/**
 * The owner's edit button on the plan detail screen: the paid-plan wizard opens on this plan.
 */
class EditClickListener implements View.OnClickListener {
    private final PlanDetailCostActivity host;

    EditClickListener(PlanDetailCostActivity host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        TalvivanApp.setCurrentPlan(host.mPlan);
        TalvivanApp.finishAll = false;
        host.startActivity(new Intent(host, CreateCommercialFirstActivity.class));
    }
}
