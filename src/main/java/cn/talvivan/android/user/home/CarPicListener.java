package cn.talvivan.android.user.home;

import android.view.View;
import cn.talvivan.android.user.UserListActivity;

/**
 * The follow count of UserHomeProActivityV4: lists the users the user shown follows.
 */
class CarPicListener implements View.OnClickListener {
    private final UserHomeProActivityV4 host;

    CarPicListener(UserHomeProActivityV4 host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        UserListActivity.start(host, UserListActivity.TYPE_FOLLOW, host.user.getUuid());
    }
}
