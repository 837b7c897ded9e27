package cn.talvivan.android.user;

import android.content.Intent;
import android.view.View;

/**
 * The invite row of SettingActivity: opens the invite screen for a result, which hides the row once someone is invited.
 */
class InviteLayoutClickListener implements View.OnClickListener {
    private final SettingActivity host;

    InviteLayoutClickListener(SettingActivity host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.startActivityForResult(new Intent(host, SettingInviteUserActivity.class), SettingActivity.inviteRequestCode);
    }
}
