package cn.talvivan.android.plan;

import android.view.View;
import android.widget.AdapterView;

import cn.talvivan.model.PlanComment;

/** A long press on a comment of the free plan's detail screen offers its options (delete). */
class CommentItemLongClickListener2 implements AdapterView.OnItemLongClickListener {
    private final PlanDetailFreeActivity host;

    CommentItemLongClickListener2(PlanDetailFreeActivity host) {
        this.host = host;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getItemAtPosition(position);
        if (item instanceof PlanComment) {
            host.showCommentMenu((PlanComment) item);
            return true;
        }
        return false;
    }
}
