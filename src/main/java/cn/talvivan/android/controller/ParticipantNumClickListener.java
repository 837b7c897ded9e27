package cn.talvivan.android.controller;

import android.content.Intent;
import android.view.View;

import cn.talvivan.android.chat.ChatPlanInfoActivity;
import cn.talvivan.model.Plan;

/** The count after a free plan's first participants opens the plan's group page, which lists them all. */
class ParticipantNumClickListener implements View.OnClickListener {
    private final PartnerPlanFreeController controller;
    private final Plan plan;

    ParticipantNumClickListener(PartnerPlanFreeController controller, Plan plan) {
        this.controller = controller;
        this.plan = plan;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(controller.context, ChatPlanInfoActivity.class);
        intent.putExtra(ChatPlanInfoActivity.EXTRA_PLAN_INFO, plan.toJson());
        controller.context.startActivity(intent);
    }
}
