package cn.talvivan.android.tourpic;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

import cn.talvivan.callback.JsonCallback;
import cn.talvivan.model.RecommendedUser;
import cn.talvivan.util.CommonUtils;

/**
 * The reply with the users the user follows: they fill the first group of the companion list;
 * a failure shows the server's message.
 */
class ContactLoadCallback extends JsonCallback {

    private final AccompanyListActivity host;

    ContactLoadCallback(AccompanyListActivity host) {
        this.host = host;
    }

    @Override
    public void onResponse(int status, JSONObject data, String msg) throws JSONException {
        host.dismissProgress();
        if (status == 0 && data != null) {
            List<RecommendedUser> list = CommonUtils.parseList(data.optString("UserWrapperList"),
                    RecommendedUser.class);
            host.userList.clear();
            for (RecommendedUser wrapper : list) {
                if (wrapper.getUser() != null) {
                    host.userList.add(wrapper.getUser());
                }
            }
            host.adapter.notifyDataSetChanged();
        } else if (msg != null) {
            CommonUtils.showToast(host, msg);
        }
    }
}
