package cn.talvivan.android.user;

import android.view.View;

import cn.talvivan.android.R;
import cn.talvivan.callback.ResponseListener;
import cn.talvivan.model.User;
import cn.talvivan.util.CommonUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The "follow all" button of AddRecommendActivity: follows every checked user in one request and
 * closes the screen when the server accepts it.
 */
class FollowAllClickListener implements View.OnClickListener {
    private final AddRecommendActivity host;

    FollowAllClickListener(AddRecommendActivity host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        JSONArray uuids = new JSONArray();
        for (User user : host.adapter.getCheckedUsers()) {
            uuids.put(user.getUuid());
        }
        if (uuids.length() == 0) {
            host.finish();
            return;
        }
        v.setEnabled(false);
        final View button = v;
        host.showSubmitting();
        host.userApi.addFavor(uuids, new ResponseListener() {
            @Override
            public void onResponse(int errno, JSONObject response, String errmsg) throws JSONException {
                host.dismissProgress();
                button.setEnabled(true);
                if (errno == 0) {
                    CommonUtils.showToastRes(host, R.string.operation_success);
                    host.finish();
                } else {
                    host.showNetworkError();
                }
            }
        });
    }
}
