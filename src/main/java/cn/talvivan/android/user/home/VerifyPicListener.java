package cn.talvivan.android.user.home;

import cn.talvivan.android.R;
import cn.talvivan.callback.JsonCallback;
import cn.talvivan.util.CommonUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives the home page of the user UserHomeProActivityV4 was opened for by uuid: the page is built from it.
 */
class VerifyPicListener extends JsonCallback {
    private final UserHomeProActivityV4 host;

    VerifyPicListener(UserHomeProActivityV4 host) {
        this.host = host;
    }

    @Override
    public void onResponse(int status, JSONObject data, String message) throws JSONException {
        if (host.isFinishing()) {
            return;
        }
        if (status == 0 && data != null) {
            host.onUserHomeLoaded(data);
        } else {
            CommonUtils.showToast(host, message != null ? message : host.getString(R.string.network_error));
        }
    }
}
