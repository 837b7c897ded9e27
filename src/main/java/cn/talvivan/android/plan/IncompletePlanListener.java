package cn.talvivan.android.plan;

import android.content.DialogInterface;
import android.content.Intent;

/** Agreeing to go on with the unfinished plan: the plan wizard opens on its stored draft. */
class IncompletePlanListener implements DialogInterface.OnClickListener {
    private final HomePlanActivity host;

    IncompletePlanListener(HomePlanActivity host) {
        this.host = host;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        host.startActivity(new Intent(host, CreatePlanActivity.class));
    }
}
