package cn.talvivan.android.user;

import android.app.Activity;

import cn.talvivan.callback.JsonCallback;
import cn.talvivan.util.CommonUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The answer to the car form: on success the form waits for review and the screen closes (telling
 * a screen that sent the user here that the car is on its way); otherwise the server's message.
 */
class SubmitCarInfoCallback extends JsonCallback {
    private final AuthCarActivity host;

    SubmitCarInfoCallback(AuthCarActivity host) {
        this.host = host;
    }

    @Override
    public void onResponse(int status, JSONObject data, String msg) throws JSONException {
        host.dismissProgress();
        if (status == 0) {
            CommonUtils.showToast(host, "提交成功，请等待审核");
            if (host.isAaPick) {
                host.setResult(Activity.RESULT_OK);
            }
            host.finish();
        } else {
            CommonUtils.showToast(host, msg == null ? "提交失败" : msg);
        }
    }
}
