package cn.talvivan.android.plan.dialog;

import android.view.View;

/** The close icon of the withhold tip. */
class CloseDialogClick implements View.OnClickListener {
    private final WithholdTipDialog dialog;

    CloseDialogClick(WithholdTipDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
