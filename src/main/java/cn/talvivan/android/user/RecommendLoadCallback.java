package cn.talvivan.android.user;

import cn.talvivan.callback.ResponseListener;
import cn.talvivan.model.RecommendedUser;
import cn.talvivan.util.CommonUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * Receives the recommended users for AddRecommendActivity: fills its list and builds its views.
 */
class RecommendLoadCallback extends ResponseListener {
    private final AddRecommendActivity host;

    RecommendLoadCallback(AddRecommendActivity host) {
        this.host = host;
    }

    @Override
    public void onResponse(int errno, JSONObject response, String errmsg) throws JSONException {
        host.dismissProgress();
        if (errno != 0) {
            host.showNetworkError();
            return;
        }
        host.recommendations.clear();
        List<RecommendedUser> list = CommonUtils.parseList(response.optString("UserWrapperList"), RecommendedUser.class);
        if (list != null) {
            for (RecommendedUser item : list) {
                if (item.getUser() != null) {
                    host.recommendations.add(item.getUser());
                }
            }
        }
        host.initViews();
    }
}
