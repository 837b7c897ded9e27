package cn.talvivan.android.user.home;

import android.view.View;
import cn.talvivan.android.user.UserListActivity;

/**
 * The follow count of UserHomeMeActivity: lists the users the user follows.
 */
class HideKeyboardTouchListener implements View.OnClickListener {
    private final UserHomeMeActivity host;

    HideKeyboardTouchListener(UserHomeMeActivity host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        UserListActivity.start(host, UserListActivity.TYPE_FOLLOW, host.user.getUuid());
    }
}
