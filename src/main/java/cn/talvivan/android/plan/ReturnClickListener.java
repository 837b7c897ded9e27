package cn.talvivan.android.plan;

import android.view.View;

/** The back arrow of the plan detail screen: the screen closes. */
class ReturnClickListener implements View.OnClickListener {
    private final PlanDetailCostActivity host;

    ReturnClickListener(PlanDetailCostActivity host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.finish();
    }
}
