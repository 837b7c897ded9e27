package cn.talvivan.android.plan.dialog;

import android.view.View;

/** "Not now" on the car-authentication tip: closes it. */
class DismissListener implements View.OnClickListener {
    private final AuthCarTipAADialog dialog;

    DismissListener(AuthCarTipAADialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
