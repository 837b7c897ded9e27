package cn.talvivan.android.plan.dialog;

import android.view.View;

/** Cancel on the quit tip: the user stays in the plan. */
class CancelQuitClickListener implements View.OnClickListener {
    private final QuitPlanTipDialog dialog;

    CancelQuitClickListener(QuitPlanTipDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
