package cn.talvivan.android.plan.dialog;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import cn.talvivan.android.R;
import cn.talvivan.util.CommonUtils;
import cn.talvivan.util.alipay.AlipayHelper;
import cn.talvivan.util.alipay.AlipayResult;

/**
 * Receives Alipay's answer for the chooser's order. Paid ("9000") or still being confirmed
 * ("8000"): the order status is asked of the server, which alone decides that the order is paid.
 * Anything else: the payment failed and the chooser can be used again.
 */
class PayHandler extends Handler {
    private final PayChooserDialog dialog;

    PayHandler(PayChooserDialog dialog) {
        super(Looper.getMainLooper());
        this.dialog = dialog;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what != AlipayHelper.SDK_PAY_FLAG) {
            return;
        }
        AlipayResult result = new AlipayResult((String) msg.obj);
        result.parse();
        String status = result.getResultStatus();
        if (TextUtils.equals(status, "9000") || TextUtils.equals(status, "8000")) {
            dialog.checkCount = 0;
            dialog.checkOrderStatus();
        } else {
            dialog.hideLoading();
            dialog.wechatView.setEnabled(true);
            CommonUtils.showToast(dialog.getContext(), R.string.pay_not_finished);
        }
    }
}
