package cn.talvivan.android.plan;

import android.view.View;

import cn.talvivan.android.plan.dialog.PayChooserDialog;

/** The Alipay row's first listener (replaced by AlipaySelectListener): chooses Alipay. */
class AlipayClickListener implements View.OnClickListener {
    private final PayActivity activity;

    AlipayClickListener(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.choosePayment(PayChooserDialog.TYPE_ALIPAY);
    }
}
