package cn.talvivan.android.plan.dialog;

import android.view.View;

import cn.talvivan.api.PlanService;

/** Confirm on the withhold tip: deletes the plan; the answer goes to the DeleteConfirmClick. */
class ConfirmDeleteClick implements View.OnClickListener {
    private final WithholdTipDialog dialog;
    private final PlanService planService;
    private final DeleteConfirmClick answer;

    ConfirmDeleteClick(WithholdTipDialog dialog, PlanService planService, DeleteConfirmClick answer) {
        this.dialog = dialog;
        this.planService = planService;
        this.answer = answer;
    }

    @Override
    public void onClick(View v) {
        v.setEnabled(false);
        answer.button = v;
        planService.deletePlan(dialog.plan.getPlanId(), answer);
    }
}
