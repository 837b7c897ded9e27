package cn.talvivan.android.plan;

import android.content.Intent;
import android.view.View;

/** "Publish a plan" in the plan list's header: opens the plan wizard. */
class PublishPlanClickListener implements View.OnClickListener {
    private final HomePlanActivity host;

    PublishPlanClickListener(HomePlanActivity host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.startActivity(new Intent(host, CreatePlanActivity.class));
    }
}
