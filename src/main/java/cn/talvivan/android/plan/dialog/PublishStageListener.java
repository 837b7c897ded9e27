package cn.talvivan.android.plan.dialog;

import android.text.TextUtils;
import android.view.View;

import cn.talvivan.android.plan.PlanDetailCostActivity;
import cn.talvivan.callback.JsonCallback;
import cn.talvivan.util.CommonUtils;

import org.json.JSONObject;

/**
 * The confirm button of EditStageInfoDialog: the stage takes the fee typed and the head count of
 * the seek bar (a tenth of its value) and is saved to the plan; then the dialog closes and the
 * plan screen reloads. A stage needs its dates and a fee first.
 */
class PublishStageListener implements View.OnClickListener {
    private final EditStageInfoDialog dialog;
    private final PlanDetailCostActivity activity;

    PublishStageListener(EditStageInfoDialog dialog, PlanDetailCostActivity activity) {
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String fee = dialog.mStageMoney.getText().toString().trim();
        if (dialog.stage == null || TextUtils.isEmpty(dialog.stage.getStartDate())) {
            CommonUtils.showToast(activity, "请选择出发日期");
            return;
        }
        double price;
        try {
            price = Double.parseDouble(fee);
        } catch (NumberFormatException e) {
            CommonUtils.showToast(activity, "请填写费用");
            return;
        }
        dialog.stage.setPrice(price);
        dialog.stage.setMaxNum(dialog.mRangeSeekBar.getSelectedMaxValue() / 10);
        v.setEnabled(false);
        final View button = v;
        dialog.helper.saveStage(dialog.plan.getPlanId(), dialog.mode == 1 ? "" : dialog.stageKey,
                dialog.stage, new JsonCallback() {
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
