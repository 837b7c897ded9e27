package cn.talvivan.android.user.home;

import android.view.View;

/**
 * The back button of UserHomeMeActivity's own header: closes the page.
 */
class FollowAllClickListener implements View.OnClickListener {
    private final UserHomeMeActivity host;

    FollowAllClickListener(UserHomeMeActivity host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.finish();
    }
}
