package cn.talvivan.android.plan.dialog;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import cn.talvivan.android.R;
import cn.talvivan.callback.JsonCallback;
import cn.talvivan.util.CommonUtils;

/**
 * The Alipay order created for the amount: keeps its trade number for the status check and hands
 * the order string to Alipay, whose answer reaches the chooser's handler.
 */
class AlipayOrderCallback extends JsonCallback {
    private final PayChooserDialog dialog;
    private final boolean isNewOrder;

    AlipayOrderCallback(PayChooserDialog dialog, boolean isNewOrder) {
        this.dialog = dialog;
        this.isNewOrder = isNewOrder;
    }

    @Override
    public void onResponse(int status, JSONObject data, String msg) throws JSONException {
        dialog.hideLoading();
        if (status != 0 || data == null) {
            dialog.wechatView.setEnabled(true);
            CommonUtils.showToast(dialog.getContext(),
                    TextUtils.isEmpty(msg) ? dialog.getContext().getString(R.string.order_error) : msg);
            return;
        }
        dialog.isNewOrder = isNewOrder;
        dialog.checkCount = 0;
        dialog.tradeNo = data.optString("TradeNo", null);
        if (!dialog.payHelper.payWithAlipay(dialog.handler, data.optString("AliOrderSting", null))) {
            dialog.wechatView.setEnabled(true);
            CommonUtils.showToast(dialog.getContext(), R.string.order_error);
        }
    }
}
