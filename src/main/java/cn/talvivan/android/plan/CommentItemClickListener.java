package cn.talvivan.android.plan;

import android.view.View;
import android.widget.AdapterView;

import cn.talvivan.model.PlanComment;

/**
 * A comment on the plan detail screen was tapped: the next comment posted replies to it, and the
 * input says whom it answers.
 */
class CommentItemClickListener implements AdapterView.OnItemClickListener {
    private final PlanDetailCostActivity.ViewCommentController controller;

    CommentItemClickListener(PlanDetailCostActivity.ViewCommentController controller) {
        this.controller = controller;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getItemAtPosition(position);
        if (item instanceof PlanComment) {
            PlanComment comment = (PlanComment) item;
            PlanDetailCostActivity host = controller.getHost();
            host.mReplyId = comment.id;
            host.addCommentEdit.setHint("回复" + (comment.userName != null ? comment.userName : ""));
            host.addCommentEdit.requestFocus();
        }
    }
}
