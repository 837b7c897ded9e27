package cn.talvivan.android.plan.dialog;

import android.view.View;

/**
 * "Join anyway" on the tip about a driver whose car is not authenticated: closes the tip and
 * hands the plan on to the screen that showed it, which joins it.
 */
class ConfirmJoinListener implements View.OnClickListener {
    private final AuthCarTipAADialog dialog;

    ConfirmJoinListener(AuthCarTipAADialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if (dialog.context instanceof AuthCarTipAADialog.JoinHost) {
            ((AuthCarTipAADialog.JoinHost) dialog.context).joinPlan(dialog.plan);
        }
    }
}
