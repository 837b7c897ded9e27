package cn.talvivan.android.plan;

import android.view.KeyEvent;
import android.widget.TextView;

/** The keyboard's send (or enter) key in the comment input posts the comment. */
class CommentEditorActionListener implements TextView.OnEditorActionListener {
    private final PlanDetailCostActivity host;

    CommentEditorActionListener(PlanDetailCostActivity host) {
        this.host = host;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        host.submitComment();
        return true;
    }
}
