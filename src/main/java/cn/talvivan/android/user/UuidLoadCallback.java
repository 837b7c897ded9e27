package cn.talvivan.android.user;

import cn.talvivan.callback.ResponseListener;
import cn.talvivan.model.RecommendedUser;
import cn.talvivan.util.CommonUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The evaluated user, fetched by uuid, fills the evaluation form.
 */
class UuidLoadCallback extends ResponseListener {
    private final UserAddEvalActivity host;

    UuidLoadCallback(UserAddEvalActivity host) {
        this.host = host;
    }

    @Override
    public void onResponse(int status, JSONObject data, String msg) throws JSONException {
        if (status != 0 || data == null) {
            host.showNetworkError();
            return;
        }
        RecommendedUser loaded = CommonUtils.fromJson(data.toString(), RecommendedUser.class);
        if (loaded != null && loaded.getUser() != null) {
            host.user = loaded.getUser();
            host.initViews();
            host.bindUserInfo();
        }
    }
}
