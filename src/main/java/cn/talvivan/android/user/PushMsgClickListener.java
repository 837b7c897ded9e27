package cn.talvivan.android.user;

import android.content.Intent;
import android.view.View;

/**
 * The push-message row of SettingActivity: opens the push switches.
 */
class PushMsgClickListener implements View.OnClickListener {
    private final SettingActivity host;

    PushMsgClickListener(SettingActivity host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.startActivity(new Intent(host, SettingPushItemActivity.class));
    }
}
