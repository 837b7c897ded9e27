package cn.talvivan.android.plan;

import android.view.View;

import cn.talvivan.android.plan.dialog.PayChooserDialog;

/** The WeChat row of the pay screen: WeChat is the chosen way to pay. */
class WechatClickListener implements View.OnClickListener {
    private final PayActivity activity;

    WechatClickListener(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.choosePayment(PayChooserDialog.TYPE_WECHAT);
    }
}
