package cn.talvivan.android.plan;

import android.content.DialogInterface;

import cn.talvivan.callback.JsonCallback;
import cn.talvivan.model.PlanComment;
import cn.talvivan.util.CommonUtils;

import org.json.JSONObject;

/**
 * The options of a comment on the plan detail screen (R.array.delete_array): item 0 deletes the
 * comment and reloads the list from its first page; the other item only closes the menu.
 */
class CommentOptionsListener implements DialogInterface.OnClickListener {
    private final PlanDetailCostActivity.ViewCommentController controller;
    private final PlanComment comment;

    CommentOptionsListener(PlanDetailCostActivity.ViewCommentController controller, PlanComment comment) {
        this.controller = controller;
        this.comment = comment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (which != 0) {
            return;
        }
        final PlanDetailCostActivity host = controller.getHost();
        host.mPlanService.deleteComment(host.mPlan.getPlanId(), comment.id, new JsonCallback() {
            @Override
            public void onResponse(int status, JSONObject data, String msg) {
                if (status == 0) {
                    host.mPlan.setCommentCount(Math.max(host.mPlan.getCommentCount() - 1, 0));
                    controller.mOrderStr = "";
                    controller.loadComments();
                } else {
                    CommonUtils.showToast(host, msg);
                }
            }
        });
    }
}
