package cn.talvivan.android.adapter;

import android.view.View;

import cn.talvivan.android.user.UserHomeActivity;
import cn.talvivan.model.EvalDraft;

/**
 * A tap on the avatar of an evaluation in UserHomeListAdapter: opens the evaluator's home page.
 */
class EvalAvatarClickListener implements View.OnClickListener {
    private final UserHomeListAdapter host;
    private final EvalDraft evaluation;

    EvalAvatarClickListener(UserHomeListAdapter host, EvalDraft evaluation) {
        this.host = host;
        this.evaluation = evaluation;
    }

    @Override
    public void onClick(View v) {
        UserHomeActivity.startWithUuid(host.context, evaluation.getUserId());
    }
}
