package cn.talvivan.android.controller;

import android.content.DialogInterface;
import android.view.View;

import cn.talvivan.api.PlanService;
import cn.talvivan.model.Plan;
import cn.talvivan.util.CommonUtils;

/**
 * The creator confirms the group has arrived (after a second look), which tells the members.
 */
class OwnerConfirmArriveClickListener implements View.OnClickListener {
    private final SimplePlanController controller;
    private final Plan plan;
    private final ConfirmArriveCallback callback;

    OwnerConfirmArriveClickListener(SimplePlanController controller, Plan plan, ConfirmArriveCallback callback) {
        this.controller = controller;
        this.plan = plan;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        CommonUtils.showConfirmDialog(controller.context, "确认已到达目的地？确认后将通知所有成员",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        new PlanService(controller.context).confirmArrive(plan.getPlanId(), 1, callback);
                    }
                });
    }
}
