package cn.talvivan.android.plan;

import android.view.View;
import android.widget.AdapterView;

import cn.talvivan.model.PlanComment;

/** A long press on a comment of the plan detail screen offers its options (delete). */
class CommentItemLongClickListener implements AdapterView.OnItemLongClickListener {
    private final PlanDetailCostActivity.ViewCommentController controller;

    CommentItemLongClickListener(PlanDetailCostActivity.ViewCommentController controller) {
        this.controller = controller;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getItemAtPosition(position);
        if (item instanceof PlanComment) {
            controller.showCommentOptions((PlanComment) item);
            return true;
        }
        return false;
    }
}
