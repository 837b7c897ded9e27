package cn.talvivan.android.plan.dialog;

import android.view.View;

/** Closes the plan preview. */
class TalvivanWordCloseListener implements View.OnClickListener {
    private final TalvivanWordDialog dialog;

    TalvivanWordCloseListener(TalvivanWordDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
