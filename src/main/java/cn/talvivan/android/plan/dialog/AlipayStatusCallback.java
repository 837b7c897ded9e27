package cn.talvivan.android.plan.dialog;

import org.json.JSONException;
import org.json.JSONObject;

import cn.talvivan.callback.JsonCallback;

/** The status of the Alipay trade: see PayChooserDialog#onStatusAnswer. */
class AlipayStatusCallback extends JsonCallback {
    private final PayChooserDialog dialog;

    AlipayStatusCallback(PayChooserDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onResponse(int status, JSONObject data, String msg) throws JSONException {
        dialog.onStatusAnswer(status == 0 && data != null && data.optInt("PayStatus") == 1);
    }
}
