package cn.talvivan.android.plan;

import org.json.JSONException;
import org.json.JSONObject;

import cn.talvivan.android.R;
import cn.talvivan.callback.ResponseCallback;
import cn.talvivan.util.CommonUtils;

/** The user's contacts for sharing a plan: cached for the next start, then listed. */
class UserListCallback extends ResponseCallback {
    private final PlanChooseUserActivity host;

    UserListCallback(PlanChooseUserActivity host) {
        this.host = host;
    }

    @Override
    public void onResponse(int status, JSONObject data, String msg) throws JSONException {
        if (host.listView != null) {
            host.listView.onRefreshComplete();
        }
        if (status != 0 || data == null) {
            CommonUtils.showToast(host, R.string.network_error);
            return;
        }
        host.saveContactBook(data.toString());
        host.parseUsers(data);
    }
}
