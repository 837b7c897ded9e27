package cn.talvivan.android.plan;

import android.view.View;

/** The minus beside the plan's days on the paid-plan wizard's second step: one day fewer. */
class ReduceDaysClickListener implements View.OnClickListener {
    private final CreateCommercialSecondActivity host;

    ReduceDaysClickListener(CreateCommercialSecondActivity host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        AddDaysClickListener.changeDays(host, -1);
    }
}
