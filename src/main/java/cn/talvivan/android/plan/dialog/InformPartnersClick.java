package cn.talvivan.android.plan.dialog;

import android.app.Activity;
import android.view.View;

/**
 * "Tell the partners" on the withhold tip: the plan is kept; the tip and the group's info screen
 * close, back to the group chat where the partners can be told.
 */
class InformPartnersClick implements View.OnClickListener {
    private final WithholdTipDialog dialog;

    InformPartnersClick(WithholdTipDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if (dialog.context instanceof Activity) {
            ((Activity) dialog.context).finish();
        }
    }
}
