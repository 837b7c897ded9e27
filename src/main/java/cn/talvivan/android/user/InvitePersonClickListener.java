package cn.talvivan.android.user;

import android.content.Intent;
import android.view.View;

/**
 * The invite row of SettingActivity while nobody is invited yet: opens the invite screen; a sent invitation hides the row (onActivityResult).
 */
class InvitePersonClickListener implements View.OnClickListener {
    private final SettingActivity host;

    InvitePersonClickListener(SettingActivity host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.startActivityForResult(new Intent(host, SettingInviteUserActivity.class), SettingActivity.inviteRequestCode);
    }
}
