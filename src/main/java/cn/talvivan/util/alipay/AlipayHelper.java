/*
 * Wraps the Alipay SDK's PayTask for an Activity. payOrder and checkAccount run the blocking SDK
 * calls on a new thread and post each result to the caller's Handler, tagged with SDK_PAY_FLAG or
 * SDK_CHECK_FLAG. buildOrderInfo puts together the order string of quoted key=value pairs joined
 * by "&", and getSignType gives the sign_type pair in the same form.
 */
package cn.talvivan.util.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import cn.talvivan.util.AppConstants;

import com.alipay.sdk.app.PayTask;

public class AlipayHelper {
    /**
     * A Handler receiving messages from both calls must switch on msg.what to tell pay results
     * from account checks.
     */
    public static final int SDK_PAY_FLAG = 1;
    public static final int SDK_CHECK_FLAG = 2;
    public static final String APP_ID = "YOUR_ALIPAY_PARTNER_ID";
    public static final String SELLER_EMAIL = "seller@shop.example";
    private Activity activity;

    public AlipayHelper(Activity activity) {
        this.activity = activity;
    }

    public void payOrder(View view, final Handler handler, final String orderInfo) {
        Runnable payRunnable = new Runnable() {
            public void run() {
                PayTask alipay = new PayTask(activity);

                // pay blocks until the SDK finishes, which is why it runs on its own thread. The
                // returned string reaches the Handler's thread as msg.obj.
                String result = alipay.pay(orderInfo);

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                handler.sendMessage(msg);

            }
        };

        Thread payThread = new Thread(payRunnable);

        payThread.start();
    }

    public void checkAccount(View view, final Handler handler) {
        Runnable checkRunnable = new Runnable() {
            public void run() {
                PayTask payTask = new PayTask(activity);
                boolean isExist = payTask.checkAccountIfExist();
                Message msg = new Message();
                msg.what = SDK_CHECK_FLAG;
                // Autoboxed to Boolean, so the Handler must cast msg.obj accordingly.
                msg.obj = isExist;
                handler.sendMessage(msg);
            }
        };
        Thread checkThread = new Thread(checkRunnable);
        checkThread.start();
    }

    public void queryVersion () {
        // Unlike the other calls, this runs on the calling thread.
        PayTask payTask = new PayTask(this.activity);
        payTask.getVersion();
    }

    /**
     * Every value is wrapped in double quotes. For subject "Tea" and price "0.01", the output
     * contains &subject="Tea"&total_fee="0.01". The service, payment_type, charset, it_b_pay and
     * return_url pairs are fixed.
     */
    public String buildOrderInfo(String subject, String body, String price,
                                 String outOrderId) {
        // partner ID
        String orderInfo = "partner=" + "\"" + APP_ID + "\"";

        orderInfo += "&seller_id=" + "\"" + SELLER_EMAIL + "\"";

        orderInfo += "&out_trade_no=" + "\"" + outOrderId + "\"";

        orderInfo += "&subject=" + "\"" + subject + "\"";

        orderInfo += "&body=" + "\"" + body + "\"";

        orderInfo += "&total_fee=" + "\"" + price + "\"";

        orderInfo += "&notify_url=" + "\"" + AppConstants.ALIPAY_NOTIFY_URL
                + "\"";

        orderInfo += "&service=\"mobile.securitypay.pay\"";

        orderInfo += "&payment_type=\"1\"";

        orderInfo += "&_input_charset=\"utf-8\"";

        orderInfo += "&it_b_pay=\"30m\"";

        orderInfo += "&return_url=\"" + AppConstants.ALIPAY_NOTIFY_URL + "\"";


        return orderInfo;
    }

    public String getSignType() {
        // Returned in the same quoted key=value form as the order pairs, so it can be appended to
        // them with "&".
        return "sign_type=\"RSA\"";
    }

}
