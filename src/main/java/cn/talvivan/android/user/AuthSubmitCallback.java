package cn.talvivan.android.user;

import android.support.v4.content.LocalBroadcastManager;

import cn.talvivan.android.TalvivanApp;
import cn.talvivan.callback.ResponseListener;
import cn.talvivan.model.GuideIdentity;
import cn.talvivan.model.User;
import cn.talvivan.util.BroadcastHelper;
import cn.talvivan.util.CommonUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The answer to the guide form: the identity under review is kept (so the form opens locked next
 * time), an updated user replaces the current one, and the screen closes; otherwise the server's
 * message.
 */
class AuthSubmitCallback extends ResponseListener {
    private final AuthGuideActivity host;

    AuthSubmitCallback(AuthGuideActivity host) {
        this.host = host;
    }

    @Override
    public void onResponse(int status, JSONObject data, String msg) throws JSONException {
        host.dismissProgress();
        if (status != 0) {
            CommonUtils.showToast(host, msg == null ? "提交失败" : msg);
            return;
        }
        if (data != null && data.has("GuiderIdentity")) {
            GuideIdentity.save(host, new GuideIdentity(data.getJSONObject("GuiderIdentity")));
        }
        if (data != null && data.has("User")) {
            TalvivanApp.getInstance().setCurrentUser(
                    CommonUtils.fromJson(data.optString("User"), User.class));
            BroadcastHelper.sendUserLogin(LocalBroadcastManager.getInstance(host));
        }
        CommonUtils.showToast(host, "审核资料提交成功");
        host.finish();
    }
}
