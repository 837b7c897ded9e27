package cn.talvivan.android.plan.dialog;

import android.view.View;

/**
 * The car-authentication tip's "not now" button: closes the tip and goes on writing the plan.
 */
class SkipListener implements View.OnClickListener {
    private final AuthCarTipAADialog dialog;

    SkipListener(AuthCarTipAADialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.activity.hideAuthTip();
        dialog.activity.startFirstStep();
    }
}
