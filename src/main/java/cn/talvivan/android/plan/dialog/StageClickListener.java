package cn.talvivan.android.plan.dialog;

import android.view.View;

import cn.talvivan.android.plan.PlanConfirmPaymentActivity;

/**
 * A stage cell of ChooseStageDialog was tapped: that stage becomes the chosen one; over the order
 * form, the dialog closes and that stage is paid.
 */
class StageClickListener implements View.OnClickListener {
    private final ChooseStageDialog.StageAdapter adapter;
    private final int position;

    StageClickListener(ChooseStageDialog.StageAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        ChooseStageDialog dialog = adapter.getDialog();
        dialog.selectStage(position);
        if (dialog.context instanceof PlanConfirmPaymentActivity) {
            dialog.dismiss();
            ((PlanConfirmPaymentActivity) dialog.context).payStage(dialog.stages.get(position), v);
        }
    }
}
