package cn.talvivan.android.plan;

import android.content.Intent;
import android.view.View;

import cn.talvivan.android.TalvivanApp;

/**
 * The "look at it" text of the paid plan's publish-success screen: the wizard is over, and the
 * published plan's detail opens.
 */
class RecommendItemClickListener implements View.OnClickListener {
    private final CreateCommercialFinishActivity host;

    RecommendItemClickListener(CreateCommercialFinishActivity host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        TalvivanApp.finishAll = true;
        Intent intent = new Intent(host, PlanDetailCostActivity.class);
        intent.putExtra(PlanDetailCostActivity.EXTRA_PARTNER_PLAN, host.partnerPlan.toJson());
        host.startActivity(intent);
        host.finish();
    }
}
