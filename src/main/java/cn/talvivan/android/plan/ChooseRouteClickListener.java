package cn.talvivan.android.plan;

import android.content.Intent;
import android.view.View;

/** The route row of the paid-plan wizard's second step: the recommended routes open to pick one. */
class ChooseRouteClickListener implements View.OnClickListener {
    private final CreateCommercialSecondActivity host;

    ChooseRouteClickListener(CreateCommercialSecondActivity host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.startActivity(new Intent(host, ChooseRecommendRouteActivity.class));
    }
}
