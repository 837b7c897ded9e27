package cn.talvivan.android.user;

import android.content.Intent;

import cn.talvivan.callback.ResponseListener;
import cn.talvivan.model.GuideIdentity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The state of the user's guide identity: kept, then the guide form opens showing it (locked
 * while under review, with the reason when refused).
 */
class PlanResponseCallback extends ResponseListener {
    private final MyServiceActivity host;

    PlanResponseCallback(MyServiceActivity host) {
        this.host = host;
    }

    @Override
    public void onResponse(int status, JSONObject data, String msg) throws JSONException {
        if (status != 0) {
            host.showNetworkError();
            return;
        }
        if (data != null && data.has("GuiderIdentity")) {
            GuideIdentity.save(host, new GuideIdentity(data.getJSONObject("GuiderIdentity")));
        }
        host.startActivity(new Intent(host, AuthGuideActivity.class));
    }
}
