package cn.talvivan.android.controller;

import android.view.View;

import cn.talvivan.android.adapter.ArrivePlanAdapter;
import cn.talvivan.android.user.dialog.ConfirmArriveDialog;
import cn.talvivan.model.Plan;

/**
 * A member answers the creator's arrival notice in a dialog: arrived or not.
 */
class MemberConfirmArriveClickListener implements View.OnClickListener {
    private final SimplePlanController controller;
    private final Plan plan;
    private final ArrivePlanAdapter adapter;

    MemberConfirmArriveClickListener(SimplePlanController controller, Plan plan, ArrivePlanAdapter adapter) {
        this.controller = controller;
        this.plan = plan;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        new ConfirmArriveDialog(controller.context, plan, adapter).show();
    }
}
