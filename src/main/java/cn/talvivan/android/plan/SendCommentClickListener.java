package cn.talvivan.android.plan;

import android.view.View;

/** The send button beside the free plan's comment input posts the comment. */
class SendCommentClickListener implements View.OnClickListener {
    private final PlanDetailFreeActivity host;

    SendCommentClickListener(PlanDetailFreeActivity host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.sendComment();
    }
}
