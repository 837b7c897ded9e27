package cn.talvivan.android.plan;

import cn.talvivan.callback.JsonCallback;
import cn.talvivan.util.CommonUtils;

import org.json.JSONObject;

/**
 * The answer to posting a comment on the free plan's detail screen: the send button works again;
 * on success the input clears and the comments reload, else the server's message shows.
 */
class SendCommentCallback extends JsonCallback {
    private final PlanDetailFreeActivity host;

    SendCommentCallback(PlanDetailFreeActivity host) {
        this.host = host;
    }

    @Override
    public void onResponse(int status, JSONObject data, String msg) {
        host.commentSendButton.setEnabled(true);
        if (status == 0) {
            host.onCommentAdded(null);
        } else {
            CommonUtils.showToast(host, msg);
        }
    }
}
