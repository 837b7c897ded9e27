package cn.talvivan.android.plan;

import android.app.Activity;
import android.view.View;
import android.widget.PopupWindow;

import cn.talvivan.android.controller.ShareController;
import cn.talvivan.model.Plan;

/** The share button of the finish screen and of the plan detail: the share board for the plan, once it is there. */
class ShareClickListener implements View.OnClickListener {
    private final Activity host;

    ShareClickListener(CreatePlanFinishActivity host) {
        this.host = host;
    }

    ShareClickListener(PlanDetailCostActivity host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        Plan plan = host instanceof PlanDetailCostActivity ? ((PlanDetailCostActivity) host).mPlan
                : ((CreatePlanFinishActivity) host).plan;
        if (plan != null) {
            ShareController controller = new ShareController(host, plan, null);
            controller.setPopupWindow(new PopupWindow(host));
            controller.showBoard();
        }
    }
}
