package cn.talvivan.android.plan;

import android.view.View;

/**
 * The route chooser's "done" (its header's left): the route picked in the list becomes the plan's
 * route, and the chooser closes.
 */
class RecommendLoadCallback implements View.OnClickListener {
    private final ChooseRecommendRouteActivity host;

    RecommendLoadCallback(ChooseRecommendRouteActivity host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        if (host.routeAdapter.selectedPosition != -1) {
            host.plan.setRoute(host.routes.get(host.routeAdapter.selectedPosition));
        }
        host.finish();
    }
}
