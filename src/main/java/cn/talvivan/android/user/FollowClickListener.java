package cn.talvivan.android.user;

import android.view.View;

/**
 * The follow count of MeFragment: lists the users the user follows.
 */
class FollowClickListener implements View.OnClickListener {
    private final MeFragment host;

    FollowClickListener(MeFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        UserListActivity.start(host.getActivity(), UserListActivity.TYPE_FOLLOW, host.getCurrentUser().getUuid());
    }
}
