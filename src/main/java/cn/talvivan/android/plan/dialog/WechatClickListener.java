package cn.talvivan.android.plan.dialog;

import android.view.View;

/** The WeChat row: pays the plan order with WeChat. */
class WechatClickListener implements View.OnClickListener {
    private final PayChooserDialog dialog;

    WechatClickListener(PayChooserDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        PayChooserDialog.paymentType = PayChooserDialog.TYPE_WECHAT;
        dialog.startPayment(dialog.isNewOrder);
    }
}
