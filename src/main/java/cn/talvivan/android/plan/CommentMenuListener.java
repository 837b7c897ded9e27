package cn.talvivan.android.plan;

import android.content.DialogInterface;

import cn.talvivan.callback.JsonCallback;
import cn.talvivan.model.PlanComment;
import cn.talvivan.util.CommonUtils;

import org.json.JSONObject;

/**
 * The options of a comment on the free plan's detail screen (R.array.delete_array): item 0
 * deletes the comment and reloads the comments from the first page; the other only closes.
 */
class CommentMenuListener implements DialogInterface.OnClickListener {
    private final PlanDetailFreeActivity host;
    private final PlanComment comment;

    CommentMenuListener(PlanDetailFreeActivity host, PlanComment comment) {
        this.host = host;
        this.comment = comment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (which != 0) {
            return;
        }
        host.planApi.deleteComment(host.planGuid, comment.id, new JsonCallback() {
            @Override
            public void onResponse(int status, JSONObject data, String msg) {
                if (status == 0) {
                    if (host.plan != null) {
                        host.plan.setCommentCount(Math.max(host.plan.getCommentCount() - 1, 0));
                    }
                    host.resetComments();
                } else {
                    CommonUtils.showToast(host, msg);
                }
            }
        });
    }
}
