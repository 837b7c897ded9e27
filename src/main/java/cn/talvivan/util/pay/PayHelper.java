package cn.talvivan.util.pay;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;

import org.json.JSONObject;

import cn.talvivan.util.alipay.AlipayHelper;
import cn.talvivan.util.wxpay.WxPayTask;

/**
 * Hands a plan order's payment to WeChat or Alipay for the activity that pays: the WeChat prepay
 * data of the order answer ("WxPrepay") to WxPayTask, the Alipay order string to AlipayHelper,
 * whose answer reaches the given handler as message AlipayHelper.SDK_PAY_FLAG.
 */
public class PayHelper {
    private final Activity activity;

    public PayHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * Starts WeChat Pay with the prepay data; returns false (and pays nothing) unless the prepay
     * was created ("result_code" SUCCESS) with its app, merchant and prepay ids.
     */
    public boolean payWithWechat(JSONObject wxPrepay) {
        if (wxPrepay == null || !"SUCCESS".equals(wxPrepay.optString("result_code"))) {
            return false;
        }
        String appId = wxPrepay.optString("appid");
        String mchId = wxPrepay.optString("mch_id");
        String prepayId = wxPrepay.optString("prepay_id");
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(prepayId)) {
            return false;
        }
        new WxPayTask(activity, appId, mchId, prepayId).pay();
        return true;
    }

    /** Starts Alipay with the order string; false when there is none. */
    public boolean payWithAlipay(Handler handler, String orderInfo) {
        if (TextUtils.isEmpty(orderInfo)) {
            return false;
        }
        new AlipayHelper(activity).payOrder(null, handler, orderInfo);
        return true;
    }
}
