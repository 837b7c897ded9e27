package cn.talvivan.android.plan.dialog;

import android.content.Intent;
import android.view.View;

import cn.talvivan.android.plan.PlanDetailCostActivity;
import cn.talvivan.android.plan.PlanDetailFreeActivity;
import cn.talvivan.util.CommonUtils;

/**
 * "Look" on the plan preview: opens the plan's detail, the paid-plan page for plans with a cost
 * or a product, the free-plan page otherwise.
 */
class TalvivanWordLookListener implements View.OnClickListener {
    private final TalvivanWordDialog dialog;

    TalvivanWordLookListener(TalvivanWordDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        if (dialog.plan.isPaidPlan()) {
            intent = new Intent(dialog.context, PlanDetailCostActivity.class);
            intent.putExtra(PlanDetailCostActivity.EXTRA_PARTNER_PLAN, CommonUtils.toJson(dialog.plan));
        } else {
            intent = new Intent(dialog.context, PlanDetailFreeActivity.class);
            intent.putExtra(PlanDetailFreeActivity.EXTRA_PARTNER_PLAN, CommonUtils.toJson(dialog.plan));
        }
        dialog.context.startActivity(intent);
        dialog.dismiss();
    }
}
