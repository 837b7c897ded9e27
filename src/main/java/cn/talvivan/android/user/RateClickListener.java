package cn.talvivan.android.user;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import cn.talvivan.callback.ResponseListener;
import cn.talvivan.util.CommonUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The "rate us" row of SettingActivity: opens the app in the market and tells the server.
 */
class RateClickListener implements View.OnClickListener {
    private final SettingActivity host;

    RateClickListener(SettingActivity host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse(CommonUtils.getMarketUrl(host, "details?id=" + host.getPackageName())));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            host.startActivity(intent);
            host.apiClient.getTalvivanEval(new ResponseListener() {
                @Override
                public void onResponse(int status, JSONObject json, String message) throws JSONException {
                }
            });
        } catch (ActivityNotFoundException e) {
            CommonUtils.showToast(host, "没有找到应用市场");
        }
    }
}
