package cn.talvivan.android.user;

import android.app.Activity;
import cn.talvivan.android.R;
import cn.talvivan.android.TalvivanApp;
import cn.talvivan.callback.ResponseListener;
import cn.talvivan.util.CommonUtils;
import cn.talvivan.util.TalvivanUtil;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives the answer to EditUserInfoActivity's profile save: a saved profile becomes the current user and the screen closes with RESULT_OK.
 */
class SaveInfoCallback extends ResponseListener {
    private final EditUserInfoActivity host;

    SaveInfoCallback(EditUserInfoActivity host) {
        this.host = host;
    }

    @Override
    public void onResponse(int status, JSONObject data, String message) throws JSONException {
        host.dismissProgress();
        if (status == 0) {
            TalvivanApp.getInstance().setCurrentUser(host.user);
            TalvivanUtil.setUserModified(host, true);
            CommonUtils.showToast(host, R.string.operation_success);
            host.setResult(Activity.RESULT_OK);
            host.finish();
        } else {
            CommonUtils.showToast(host, message != null ? message : host.getString(R.string.network_error));
        }
    }
}
