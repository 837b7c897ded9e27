package cn.talvivan.android.plan;

import cn.talvivan.callback.JsonCallback;
import cn.talvivan.util.CommonUtils;

import org.json.JSONObject;

/**
 * A page of the plan detail's comments ("CommentList", "OrderStr"): the pull ends, and the page
 * goes into the list; a refusal shows the server's message.
 */
class CommentListCallback extends JsonCallback {
    private final PlanDetailCostActivity.ViewCommentController controller;

    CommentListCallback(PlanDetailCostActivity.ViewCommentController controller) {
        this.controller = controller;
    }

    @Override
    public void onResponse(int status, JSONObject data, String msg) {
        controller.mHolder.listView.onRefreshComplete();
        if (status == 0 && data != null) {
            controller.onCommentsLoaded(data);
        } else if (status != 0) {
            CommonUtils.showToast(controller.mContext, msg);
        }
    }
}
