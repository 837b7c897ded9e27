package cn.talvivan.android.plan.dialog;

import android.view.View;

import cn.talvivan.android.plan.PlanDetailCostActivity;
import cn.talvivan.callback.JsonCallback;
import cn.talvivan.util.CommonUtils;

import org.json.JSONObject;

/**
 * The delete button of EditStageInfoDialog: the stage is deleted from the plan, the dialog closes
 * and the plan screen reloads; a refusal shows the server's message.
 */
class DeleteStageListener implements View.OnClickListener {
    private final EditStageInfoDialog dialog;
    private final PlanDetailCostActivity activity;

    DeleteStageListener(EditStageInfoDialog dialog, PlanDetailCostActivity activity) {
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        v.setEnabled(false);
        final View button = v;
        dialog.helper.deleteStage(dialog.plan.getPlanId(), dialog.stageKey, new JsonCallback() {
            @Override
            public void onResponse(int status, JSONObject data, String msg) {
                button.setEnabled(true);
                if (status == 0) {
                    dialog.dismiss();
                    activity.onStageChanged();
                } else {
                    CommonUtils.showToast(activity, msg);
                }
            }
        });
    }
}
