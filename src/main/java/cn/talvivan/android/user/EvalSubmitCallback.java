package cn.talvivan.android.user;

import cn.talvivan.callback.ResponseListener;
import cn.talvivan.util.CommonUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The answer to a sent evaluation: the form closes on success, else the server's message shows.
 */
class EvalSubmitCallback extends ResponseListener {
    private final UserAddEvalActivity host;

    EvalSubmitCallback(UserAddEvalActivity host) {
        this.host = host;
    }

    @Override
    public void onResponse(int status, JSONObject data, String msg) throws JSONException {
        host.dismissProgress();
        if (status == 0) {
            CommonUtils.showToast(host, "评价成功");
            host.finish();
        } else {
            CommonUtils.showToast(host, msg == null ? "评价失败" : msg);
        }
    }
}
