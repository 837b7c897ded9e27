package cn.talvivan.android.plan.dialog;

import android.view.View;

/** Closes the plan preview. */
class TalvivanWordCancelListener implements View.OnClickListener {
    private final TalvivanWordDialog dialog;

    TalvivanWordCancelListener(TalvivanWordDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
