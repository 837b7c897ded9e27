package cn.talvivan.android.plan;

import android.content.Intent;
import android.view.View;

import cn.talvivan.android.TalvivanApp;

/** The creator's edit button on the free plan's detail screen: the plan wizard opens on the plan. */
class HeaderEditClickListener implements View.OnClickListener {
    private final PlanDetailFreeActivity host;

    HeaderEditClickListener(PlanDetailFreeActivity host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        if (host.plan != null) {
            TalvivanApp.setCurrentPlan(host.plan);
            TalvivanApp.finishAll = false;
            host.startActivity(new Intent(host, CreatePlanActivity.class));
        }
    }
}
