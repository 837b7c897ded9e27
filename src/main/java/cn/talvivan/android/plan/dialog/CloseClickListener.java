package cn.talvivan.android.plan.dialog;

import android.view.View;

/** The close icon of the evaluate dialog. */
class CloseClickListener implements View.OnClickListener {
    private final EvaluateDialog dialog;

    CloseClickListener(EvaluateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
