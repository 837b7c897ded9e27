package cn.talvivan.android.user;

import android.view.View;

/**
 * The activities row of MeFragment (operators only): lists the user's activities.
 */
class ActivityClickListener implements View.OnClickListener {
    private final MeFragment host;

    ActivityClickListener(MeFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        MyActivitiesActivity.start(host.getActivity(), host.getCurrentUser().getUuid());
    }
}
