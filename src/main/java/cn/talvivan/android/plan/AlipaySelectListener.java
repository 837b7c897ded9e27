package cn.talvivan.android.plan;

import android.view.View;

import cn.talvivan.android.plan.dialog.PayChooserDialog;

/** The Alipay row of the pay screen: Alipay is the chosen way to pay. */
class AlipaySelectListener implements View.OnClickListener {
    private final PayActivity activity;

    AlipaySelectListener(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.choosePayment(PayChooserDialog.TYPE_ALIPAY);
    }
}
