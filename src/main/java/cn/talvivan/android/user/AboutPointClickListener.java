package cn.talvivan.android.user;

import android.content.Intent;
import android.view.View;

/**
 * The "about points" row of SettingActivity: opens the coins page, which lists the points and how to earn them.
 */
class AboutPointClickListener implements View.OnClickListener {
    private final SettingActivity host;

    AboutPointClickListener(SettingActivity host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.startActivity(new Intent(host, MyCoinsActivity.class));
    }
}
