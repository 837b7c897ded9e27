package cn.talvivan.android.plan;

import android.view.View;

/** "Cancel" on the second step: asks whether to keep the plan as a draft, then leaves the wizard. */
class CancelClickListener implements View.OnClickListener {
    private final CreatePlanSecondActivity host;

    CancelClickListener(CreatePlanSecondActivity host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.confirmCancel();
    }
}
