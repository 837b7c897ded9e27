package cn.talvivan.android.plan.dialog;

import android.app.AlertDialog;
import android.view.View;

import cn.talvivan.android.R;
import cn.talvivan.android.TalvivanApp;

/** The refund terms line of the quit tip: shows the refund rules of the app config. */
class RefundDeclareClickListener implements View.OnClickListener {
    private final QuitPlanTipDialog dialog;

    RefundDeclareClickListener(QuitPlanTipDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        new AlertDialog.Builder(dialog.context)
                .setTitle(R.string.refund_rules_title)
                .setMessage(TalvivanApp.getInstance().getConfig().getRefundRules())
                .setPositiveButton(R.string.i_know, null)
                .show();
    }
}
