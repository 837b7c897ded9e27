package cn.talvivan.android.user;

import cn.talvivan.android.R;
import cn.talvivan.callback.ResponseCallback;
import cn.talvivan.util.CommonUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives each page of UserListFragment's users: ends the pull indicator and hands a good page to the fragment.
 */
class UserListResponseCallback extends ResponseCallback {
    private final UserListFragment host;

    UserListResponseCallback(UserListFragment host) {
        this.host = host;
    }

    @Override
    public void onResponse(int status, JSONObject response, String message) throws JSONException {
        if (host.listView != null) {
            host.listView.onRefreshComplete();
        }
        if (!host.isAdded()) {
            return;
        }
        if (status == 0 && response != null) {
            host.onUsersLoaded(response);
        } else {
            CommonUtils.showToast(host.context, message != null ? message : host.getString(R.string.network_error));
        }
    }
}
