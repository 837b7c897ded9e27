package cn.talvivan.android.user;

import android.view.View;

import cn.talvivan.android.plan.dialog.PayChooserDialog;

/**
 * "Pay the margin": the payment chooser opens for the margin's amount; the screen re-checks the
 * order when the payment app hands back.
 */
class PayClickListener implements View.OnClickListener {
    private final PayMarginActivity host;
    private final int margin;

    PayClickListener(PayMarginActivity host, int margin) {
        this.host = host;
        this.margin = margin;
    }

    @Override
    public void onClick(View v) {
        host.chooserDialog = new PayChooserDialog(host, PayChooserDialog.TYPE_ALIPAY, margin, v);
        host.chooserDialog.show();
    }
}
