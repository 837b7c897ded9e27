package cn.talvivan.android.plan;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import cn.talvivan.android.R;
import cn.talvivan.callback.JsonCallback;
import cn.talvivan.util.CommonUtils;

/** The plan helper's lists (joined, want-go): cached and shown; the pull ends either way. */
class LoadPlansCallback extends JsonCallback {
    private final PlanHelperActivity host;

    LoadPlansCallback(PlanHelperActivity host) {
        this.host = host;
    }

    @Override
    public void onResponse(int status, JSONObject data, String msg) throws JSONException {
        host.listView.onRefreshComplete();
        if (status != 0 || data == null) {
            CommonUtils.showToast(host, TextUtils.isEmpty(msg) ? host.getString(R.string.network_error) : msg);
            return;
        }
        host.onPlansLoaded(data);
    }
}
