package cn.talvivan.android.plan;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import cn.talvivan.android.R;
import cn.talvivan.util.CommonUtils;
import cn.talvivan.util.alipay.AlipayHelper;
import cn.talvivan.util.alipay.AlipayResult;

/**
 * Alipay's answer for the pay screen: paid ("9000") or being confirmed ("8000") ends the screen
 * with RESULT_OK so the caller checks the order; anything else is a failed payment.
 */
class PayHandler extends Handler {
    private final PayActivity activity;

    PayHandler(PayActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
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
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        } else {
            CommonUtils.showToast(activity, R.string.pay_not_finished);
        }
    }
}
