package cn.talvivan.android.plan;

import android.view.View;

import cn.talvivan.android.R;
import cn.talvivan.android.plan.dialog.PayChooserDialog;
import cn.talvivan.util.CommonUtils;

/**
 * Pay on the order form: every required traveller field must be filled; then the pay chooser
 * opens for the plan's whole trip (from its start to its end date).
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
        activity.payChooser = new PayChooserDialog(activity, activity.partnerPlan, 0, 0, v,
                activity.partnerPlan.getStartDate(), activity.partnerPlan.getEndDate());
        activity.payChooser.show();
    }
}
