package cn.talvivan.android.plan;

import android.view.View;

/** "Cancel" on the first step: asks whether to keep the plan as a draft, then leaves the wizard. */
class FirstCancelListener implements View.OnClickListener {
    private final CreatePlanFirstActivity host;

    FirstCancelListener(CreatePlanFirstActivity host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.confirmCancel();
    }
}
