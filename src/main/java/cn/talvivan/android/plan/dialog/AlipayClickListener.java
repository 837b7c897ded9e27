package cn.talvivan.android.plan.dialog;

import android.view.View;

/** The Alipay row: pays the amount with Alipay. */
class AlipayClickListener implements View.OnClickListener {
    private final PayChooserDialog dialog;

    AlipayClickListener(PayChooserDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        PayChooserDialog.paymentType = PayChooserDialog.TYPE_ALIPAY;
        dialog.startPayment(dialog.isNewOrder);
    }
}
