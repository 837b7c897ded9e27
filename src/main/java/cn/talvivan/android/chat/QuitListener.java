package cn.talvivan.android.chat;

import org.json.JSONException;
import org.json.JSONObject;

import cn.talvivan.callback.ResponseCallback;
import cn.talvivan.util.CommonUtils;

/**
 * The reply to leaving (or, for the owner, deleting) the plan: on success the group page closes;
 * otherwise the server's message shows.
 */
class QuitListener extends ResponseCallback {

    private final ChatPlanInfoActivity host;

    QuitListener(ChatPlanInfoActivity host) {
        this.host = host;
    }

    @Override
    public void onResponse(int status, JSONObject data, String msg) throws JSONException {
        if (status == 0) {
            host.setResult(android.app.Activity.RESULT_OK);
            host.finish();
        } else if (msg != null) {
            CommonUtils.showToast(host, msg);
        }
    }
}
