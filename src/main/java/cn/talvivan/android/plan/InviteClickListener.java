package cn.talvivan.android.plan;

import android.content.Intent;
import android.view.View;

/** "Invite" on the finish screen: choose the friends the published plan is sent to. */
class InviteClickListener implements View.OnClickListener {
    private final CreatePlanFinishActivity host;

    InviteClickListener(CreatePlanFinishActivity host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        if (host.plan == null) {
            return;
        }
        Intent intent = new Intent(host, PlanChooseUserActivity.class);
        intent.putExtra(PlanChooseUserActivity.EXTRA_PARTNER_PLAN, host.plan.toJson());
        host.startActivity(intent);
    }
}
