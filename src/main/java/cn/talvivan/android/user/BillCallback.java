package cn.talvivan.android.user;

import cn.talvivan.callback.JsonCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The guide's bill has come: its figures and plans fill the bill screen.
 */
class BillCallback extends JsonCallback {
    private final MyBillActivity host;

    BillCallback(MyBillActivity host) {
        this.host = host;
    }

    @Override
    public void onResponse(int status, JSONObject data, String msg) throws JSONException {
        host.dismissProgress();
        if (status == 0 && data != null) {
            MyBillActivity.onBillLoaded(host, data);
        } else {
            host.showNetworkError();
        }
    }
}
