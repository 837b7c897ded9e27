package cn.talvivan.android.user.dialog;

import android.view.View;

import cn.talvivan.api.PlanService;

/**
 * "Not arrived": the member tells the creator they have not reached the destination.
 */
class VehicleLicenceListener implements View.OnClickListener {
    private final ConfirmArriveDialog dialog;

    VehicleLicenceListener(ConfirmArriveDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        new PlanService(dialog.context).confirmArrive(dialog.plan.getPlanId(), 0, dialog.callback);
    }
}
