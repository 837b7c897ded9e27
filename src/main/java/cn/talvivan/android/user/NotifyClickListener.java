package cn.talvivan.android.user;

import android.content.Intent;
import android.view.View;

/**
 * The notify image of MeFragment's header: opens the notification list.
 */
class NotifyClickListener implements View.OnClickListener {
    private final MeFragment host;

    NotifyClickListener(MeFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        com.umeng.analytics.MobclickAgent.onEvent(host.getActivity(), "UserTab_NotifyList");
        Intent intent = new Intent(host.getActivity(), SettingNotifyListActivity.class);
        intent.putExtra("flag", SettingNotifyListActivity.FLAG_NOTIFICATION);
        host.startActivity(intent);
    }
}
