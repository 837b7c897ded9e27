package cn.talvivan.android.plan;

import android.view.KeyEvent;
import android.widget.TextView;

/** The keyboard's send (or enter) key in the free plan's comment input posts the comment. */
class CommentEditorActionListener2 implements TextView.OnEditorActionListener {
    private final PlanDetailFreeActivity host;

    CommentEditorActionListener2(PlanDetailFreeActivity host) {
        this.host = host;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        host.sendComment();
        return true;
    }
}
