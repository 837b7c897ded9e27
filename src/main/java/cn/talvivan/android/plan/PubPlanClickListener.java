package cn.talvivan.android.plan;

import android.content.Intent;
import android.view.View;

/** "Publish a plan" in the search results' header: opens the plan wizard. */
class PubPlanClickListener implements View.OnClickListener {
    private final PlanListActivity host;

    PubPlanClickListener(PlanListActivity host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.startActivity(new Intent(host, CreatePlanActivity.class));
    }
}
