package cn.talvivan.android.user;

import android.view.View;

/**
 * The fans count of MeFragment: lists the user's fans.
 */
class FansClickListener implements View.OnClickListener {
    private final MeFragment host;

    FansClickListener(MeFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        UserListActivity.start(host.getActivity(), UserListActivity.TYPE_FANS, host.getCurrentUser().getUuid());
    }
}
