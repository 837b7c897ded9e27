package cn.talvivan.android.plan;

import android.view.View;

/** The send button beside the comment input posts the comment. */
class AddCommentClickListener implements View.OnClickListener {
    private final PlanDetailCostActivity host;

    AddCommentClickListener(PlanDetailCostActivity host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.submitComment();
    }
}
