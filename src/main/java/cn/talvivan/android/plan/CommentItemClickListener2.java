package cn.talvivan.android.plan;

import android.view.View;
import android.widget.AdapterView;

import cn.talvivan.model.PlanComment;

/**
 * A comment on the free plan's detail screen was tapped: the comment input opens to reply to it.
 */
class CommentItemClickListener2 implements AdapterView.OnItemClickListener {
    private final PlanDetailFreeActivity host;

    CommentItemClickListener2(PlanDetailFreeActivity host) {
        this.host = host;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getItemAtPosition(position);
        if (item instanceof PlanComment) {
            PlanComment comment = (PlanComment) item;
            host.replyId = comment.id;
            host.commentEditText.setHint("回复" + (comment.userName != null ? comment.userName : ""));
            if (!host.commentInputShown) {
                host.toggleCommentInput();
            }
            host.commentEditText.requestFocus();
        }
    }
}
