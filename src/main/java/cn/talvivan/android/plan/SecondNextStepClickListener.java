package cn.talvivan.android.plan;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import cn.talvivan.model.PlanStage;
import cn.talvivan.util.CommonUtils;

/**
 * The next button of the paid-plan wizard's second step: every stage needs its dates and a fee;
 * then the third step (what the fee covers) opens.
 */
class SecondNextStepClickListener implements View.OnClickListener {
    private final CreateCommercialSecondActivity host;

    SecondNextStepClickListener(CreateCommercialSecondActivity host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        for (PlanStage stage : host.plan.getStages()) {
            if (TextUtils.isEmpty(stage.getStartDate()) || TextUtils.isEmpty(stage.getEndDate())) {
                CommonUtils.showToast(host, "请选择每期的出发日期");
                return;
            }
            if (stage.getPrice() <= 0) {
                CommonUtils.showToast(host, "请填写每期的费用");
                return;
            }
        }
        host.saveDraft();
        host.startActivity(new Intent(host, CreateCommercialThirdActivity.class));
    }
}
