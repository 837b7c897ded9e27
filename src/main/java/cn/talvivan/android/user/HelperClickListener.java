package cn.talvivan.android.user;

import android.content.Intent;
import android.view.View;
import cn.talvivan.android.plan.PlanHelperActivity;

/**
 * The plan helper row of MeFragment: opens the plans the user joined or wants to go on.
 */
class HelperClickListener implements View.OnClickListener {
    private final MeFragment host;

    HelperClickListener(MeFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.startActivity(new Intent(host.getActivity(), PlanHelperActivity.class));
    }
}
