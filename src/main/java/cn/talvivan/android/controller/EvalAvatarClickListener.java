package cn.talvivan.android.controller;

import android.view.View;

import cn.talvivan.android.user.UserHomeActivity;
import cn.talvivan.model.EvalDraft;

/**
 * A tap on an evaluation's avatar opens the writer's home page.
 */
class EvalAvatarClickListener implements View.OnClickListener {
    private final UserEvalController controller;
    private final EvalDraft evalDraft;

    EvalAvatarClickListener(UserEvalController controller, EvalDraft evalDraft) {
        this.controller = controller;
        this.evalDraft = evalDraft;
    }

    @Override
    public void onClick(View v) {
        UserHomeActivity.startWithUuid(controller.context, evalDraft.getUserId());
    }
}
