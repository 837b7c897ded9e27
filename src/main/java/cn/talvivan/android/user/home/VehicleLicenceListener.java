package cn.talvivan.android.user.home;

import android.view.View;
import cn.talvivan.android.user.UserListActivity;

/**
 * The fans count of UserHomeProActivityV4: lists the fans of the user shown.
 */
class VehicleLicenceListener implements View.OnClickListener {
    private final UserHomeProActivityV4 host;

    VehicleLicenceListener(UserHomeProActivityV4 host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        UserListActivity.start(host, UserListActivity.TYPE_FANS, host.user.getUuid());
    }
}
