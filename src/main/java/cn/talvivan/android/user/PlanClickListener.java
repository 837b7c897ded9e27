package cn.talvivan.android.user;

import android.view.View;

/**
 * The plans row of MeFragment: lists the user's own plans.
 */
class PlanClickListener implements View.OnClickListener {
    private final MeFragment host;

    PlanClickListener(MeFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        UserSingleFragmentActivity.start(host.getActivity(), UserSingleFragmentActivity.TYPE_MY_PLAN, host.getCurrentUser().getUuid());
    }
}
