package cn.talvivan.android.user.home;

import cn.talvivan.callback.JsonCallback;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives the fresh home page of the user UserHomeProActivityV4 shows: the lists and header are refilled from it.
 */
class VerifyPicLoadCallback extends JsonCallback {
    private final UserHomeProActivityV4 host;

    VerifyPicLoadCallback(UserHomeProActivityV4 host) {
        this.host = host;
    }

    @Override
    public void onResponse(int status, JSONObject data, String message) throws JSONException {
        if (status == 0 && data != null && !host.isFinishing()) {
            host.onUserHomeLoaded(data);
        }
    }
}
