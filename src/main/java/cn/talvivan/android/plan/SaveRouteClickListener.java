package cn.talvivan.android.plan;

import android.view.View;

/** The header's "save" on the route editor. */
class SaveRouteClickListener implements View.OnClickListener {
    private final CreatePlanRouteActivity host;

    SaveRouteClickListener(CreatePlanRouteActivity host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.saveRoute();
    }
}
