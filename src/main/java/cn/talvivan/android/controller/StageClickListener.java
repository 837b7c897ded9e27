package cn.talvivan.android.controller;

import android.content.Intent;
import android.view.View;

import cn.talvivan.android.plan.PlanSignUpDetailsActivity;
import cn.talvivan.model.PlanStage;
import cn.talvivan.util.CommonUtils;

/** A stage row of the sign-up list: opens that stage's paid sign-ups. */
class StageClickListener implements View.OnClickListener {
    private final StageSignUpController controller;
    private final PlanStage stage;

    StageClickListener(StageSignUpController controller, PlanStage stage) {
        this.controller = controller;
        this.stage = stage;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(controller.context, PlanSignUpDetailsActivity.class);
        intent.putExtra(PlanSignUpDetailsActivity.EXTRA_PARTNER_PLAN, CommonUtils.toJson(controller.plan));
        intent.putExtra(PlanSignUpDetailsActivity.EXTRA_PARTNER_STAGE, CommonUtils.toJson(stage));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        controller.context.startActivity(intent);
    }
}
