package cn.talvivan.android.user.dialog;

import android.view.View;

import cn.talvivan.api.PlanService;

/**
 * "Confirm arrival": the member confirms reaching the destination.
 */
class VerifyPicLoadCallback implements View.OnClickListener {
    private final ConfirmArriveDialog dialog;

    VerifyPicLoadCallback(ConfirmArriveDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        new PlanService(dialog.context).confirmArrive(dialog.plan.getPlanId(), 1, dialog.callback);
    }
}
