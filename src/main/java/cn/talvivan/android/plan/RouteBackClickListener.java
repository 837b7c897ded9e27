package cn.talvivan.android.plan;

import android.view.View;

/** Back on the route editor: asks whether to save the route first. */
class RouteBackClickListener implements View.OnClickListener {
    private final CreatePlanRouteActivity host;

    RouteBackClickListener(CreatePlanRouteActivity host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.showExitDialog();
    }
}
