package cn.talvivan.android.user;

import android.view.View;

/**
 * The save text of EditUserInfoActivity's header: uploads a new avatar if there is one, then saves the profile.
 */
class SaveClickListener implements View.OnClickListener {
    private final EditUserInfoActivity host;

    SaveClickListener(EditUserInfoActivity host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.uploadAvatar();
    }
}
