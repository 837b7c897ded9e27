package cn.talvivan.android.user;

import android.content.Intent;
import android.view.View;

/**
 * The left image of MeFragment's header: opens the settings.
 */
class HeaderLeftClickListener implements View.OnClickListener {
    private final MeFragment host;

    HeaderLeftClickListener(MeFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.startActivity(new Intent(host.getActivity(), SettingActivity.class));
    }
}
