package cn.talvivan.android.plan;

import android.view.View;

/** The header's back on the wizard's first step: keeps the form in the plan and goes back. */
class BackClickListener implements View.OnClickListener {
    private final CreatePlanFirstActivity host;

    BackClickListener(CreatePlanFirstActivity host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.saveDraft();
        host.finish();
    }
}
