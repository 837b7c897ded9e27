package cn.talvivan.android.user;

import cn.talvivan.android.TalvivanApp;
import cn.talvivan.callback.ResponseListener;
import cn.talvivan.model.RecommendedUser;
import cn.talvivan.util.CommonUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives the server copy of the logged-in user for MeFragment: keeps it as the current user and redraws the tab.
 */
class UserLoadCallback extends ResponseListener {
    private final MeFragment host;

    UserLoadCallback(MeFragment host) {
        this.host = host;
    }

    @Override
    public void onResponse(int status, JSONObject data, String message) throws JSONException {
        if (status == 0 && data != null) {
            RecommendedUser info = CommonUtils.fromJson(data.toString(), RecommendedUser.class);
            if (info != null && info.getUser() != null) {
                TalvivanApp.getInstance().setCurrentUser(info.getUser());
            }
            if (host.isAdded() && host.mTitleText != null) {
                host.refreshUserInfo();
            }
        }
    }
}
