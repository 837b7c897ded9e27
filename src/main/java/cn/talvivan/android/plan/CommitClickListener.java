package cn.talvivan.android.plan;

import android.view.View;

import cn.talvivan.android.R;
import cn.talvivan.android.plan.dialog.ChooseStageDialog;
import cn.talvivan.android.plan.dialog.PayChooserDialog;
import cn.talvivan.util.CommonUtils;

/**
 * Pay on the order form: every required traveller field must be filled; then a plan with stages
 * offers them in the stage chooser (a tapped one is paid, see payStage), and one without opens the
 * pay chooser for its whole trip (from its start to its end date).
 */
class CommitClickListener implements View.OnClickListener {
    private final PlanConfirmPaymentActivity activity;

    CommitClickListener(PlanConfirmPaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.collectUserInfo();
        if (!activity.isInputValid()) {
            CommonUtils.showToast(activity, R.string.fill_traveller_info);
            return;
        }
        if (!activity.partnerPlan.getStages().isEmpty()) {
            new ChooseStageDialog(activity, activity.partnerPlan, "pay").show();
            return;
        }
        activity.payChooser = new PayChooserDialog(activity, activity.partnerPlan, 0, 0, v,
                activity.partnerPlan.getStartDate(), activity.partnerPlan.getEndDate());
        activity.payChooser.show();
    }
}
