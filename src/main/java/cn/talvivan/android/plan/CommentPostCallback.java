package cn.talvivan.android.plan;

import cn.talvivan.callback.JsonCallback;
import cn.talvivan.util.CommonUtils;

import org.json.JSONObject;

/**
 * The answer to posting a comment on the plan detail screen: the send button works again; on
 * success the input clears and the comments reload, else the server's message shows.
 */
class CommentPostCallback extends JsonCallback {
    private final PlanDetailCostActivity host;

    CommentPostCallback(PlanDetailCostActivity host) {
        this.host = host;
    }

    @Override
    public void onResponse(int status, JSONObject data, String msg) {
        host.addCommentImage.setEnabled(true);
        if (status == 0) {
            host.mCommentController.onCommentPosted(null);
        } else {
            CommonUtils.showToast(host, msg);
        }
    }
}
