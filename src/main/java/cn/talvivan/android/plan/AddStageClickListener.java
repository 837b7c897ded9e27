package cn.talvivan.android.plan;

import android.view.View;

import cn.talvivan.model.PlanStage;
import cn.talvivan.util.CommonUtils;

/**
 * "Add a stage" on the paid-plan wizard's second step: a new stage at the plan's fee, whose dates
 * are still to be picked, goes to the end of the list.
 */
class AddStageClickListener implements View.OnClickListener {
    private final CreateCommercialSecondActivity host;

    AddStageClickListener(CreateCommercialSecondActivity host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        PlanStage stage = new PlanStage();
        stage.setPrice(host.plan.getPrice());
        host.plan.getStages().add(stage);
        host.stageAdapter.notifyDataSetChanged();
        CommonUtils.fixListViewHeight(host.stageListView);
        host.changed = true;
    }
}
