package cn.talvivan.android.user;

import android.content.Intent;
import android.view.View;
import cn.talvivan.android.R;
import cn.talvivan.util.CommonUtils;

/**
 * The "recommend the app" row of SettingActivity: shares a line about the app with its market link.
 */
class RecommendClickListener implements View.OnClickListener {
    private final SettingActivity host;

    RecommendClickListener(SettingActivity host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, host.getString(R.string.app_name) + " "
                + CommonUtils.getMarketUrl(host, "details?id=" + host.getPackageName()));
        host.startActivity(Intent.createChooser(intent, host.getString(R.string.app_name)));
    }
}
