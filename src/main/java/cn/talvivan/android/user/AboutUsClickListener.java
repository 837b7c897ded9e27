package cn.talvivan.android.user;

import android.content.Intent;
import android.view.View;

/**
 * The "about" row of SettingActivity: opens AboutUsActivity.
 */
class AboutUsClickListener implements View.OnClickListener {
    private final SettingActivity host;

    AboutUsClickListener(SettingActivity host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.startActivity(new Intent(host, AboutUsActivity.class));
    }
}
