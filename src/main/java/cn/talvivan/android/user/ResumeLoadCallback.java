package cn.talvivan.android.user;

import cn.talvivan.android.TalvivanApp;
import cn.talvivan.callback.ResponseListener;
import cn.talvivan.model.RecommendedUser;
import cn.talvivan.util.CommonUtils;
import cn.talvivan.util.TalvivanUtil;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives the user MeFragment reloads on return after the profile changed: keeps it, clears the changed mark and redraws the tab.
 */
class ResumeLoadCallback extends ResponseListener {
    private final MeFragment host;

    ResumeLoadCallback(MeFragment host) {
        this.host = host;
    }

    @Override
    public void onResponse(int status, JSONObject data, String message) throws JSONException {
        if (status == 0 && data != null) {
            RecommendedUser info = CommonUtils.fromJson(data.toString(), RecommendedUser.class);
            if (info != null && info.getUser() != null) {
                TalvivanApp.getInstance().setCurrentUser(info.getUser());
            }
            TalvivanUtil.setUserModified(TalvivanApp.getInstance(), false);
            if (host.isAdded() && host.mTitleText != null) {
                host.refreshUserInfo();
            }
        }
    }
}
