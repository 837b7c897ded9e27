package cn.talvivan.android.user.home;

import android.view.View;
import cn.talvivan.android.R;
import cn.talvivan.api.UserApi;
import cn.talvivan.callback.ResponseListener;
import cn.talvivan.util.CommonUtils;
import cn.talvivan.util.TalvivanUtil;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The follow button of UserHomeProActivityV4: follows the user shown, or unfollows when already followed; a guest is sent to log in.
 */
class VehicleLicenceLoadCallback implements View.OnClickListener {
    private final UserHomeProActivityV4 host;

    VehicleLicenceLoadCallback(UserHomeProActivityV4 host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        if (!TalvivanUtil.isLoggedIn()) {
            TalvivanUtil.openLogin(host);
            return;
        }
        final boolean following = host.user.getFollowStatus() != 0;
        v.setEnabled(false);
        final View button = v;
        ResponseListener done = new ResponseListener() {
            @Override
            public void onResponse(int status, JSONObject data, String message) throws JSONException {
                button.setEnabled(true);
                if (status == 0) {
                    host.onFollowChanged(following ? 0 : 1);
                } else {
                    CommonUtils.showToast(host, message != null ? message : host.getString(R.string.network_error));
                }
            }
        };
        if (following) {
            new UserApi(host).removeFocus(host.user.getUuid(), done);
        } else {
            new UserApi(host).addFocusV6(host.user.getUuid(), done);
        }
    }
}
