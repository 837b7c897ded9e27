package cn.talvivan.android.plan;

import android.view.View;

/** The comment button of the free plan's bottom bar: the comment input opens in its place. */
class CommentViewClickListener implements View.OnClickListener {
    private final PlanDetailFreeActivity host;

    CommentViewClickListener(PlanDetailFreeActivity host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.toggleCommentInput();
    }
}
