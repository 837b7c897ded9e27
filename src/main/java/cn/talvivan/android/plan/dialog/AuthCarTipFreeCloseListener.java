package cn.talvivan.android.plan.dialog;

import android.view.View;

/** The close mark of the car-authentication tip. */
class AuthCarTipFreeCloseListener implements View.OnClickListener {
    private final AuthCarTipFreeDialog dialog;

    AuthCarTipFreeCloseListener(AuthCarTipFreeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
