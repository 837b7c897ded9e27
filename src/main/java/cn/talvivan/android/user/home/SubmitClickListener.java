package cn.talvivan.android.user.home;

import android.view.View;
import cn.talvivan.android.user.UserListActivity;

/**
 * The fans count of UserHomeMeActivity: lists the user's fans.
 */
class SubmitClickListener implements View.OnClickListener {
    private final UserHomeMeActivity host;

    SubmitClickListener(UserHomeMeActivity host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        UserListActivity.start(host, UserListActivity.TYPE_FANS, host.user.getUuid());
    }
}
