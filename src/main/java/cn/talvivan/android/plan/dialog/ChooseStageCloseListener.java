package cn.talvivan.android.plan.dialog;

import android.view.View;

/** The close button of ChooseStageDialog: the dialog goes away. */
class ChooseStageCloseListener implements View.OnClickListener {
    private final ChooseStageDialog dialog;

    ChooseStageCloseListener(ChooseStageDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
