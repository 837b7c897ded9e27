package cn.talvivan.android.user;

import android.text.TextUtils;
import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

import cn.talvivan.callback.ResponseListener;
import cn.talvivan.util.CommonUtils;

/**
 * Sends the phone number of the person who invited the user (/v3/user/inviteduser/source/); an
 * empty number is refused; the page closes once the server takes it.
 */
class SubmitPhoneClickListener implements View.OnClickListener {

    private final SettingInviteUserActivity activity;

    SubmitPhoneClickListener(SettingInviteUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String phone = activity.phoneText.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            CommonUtils.showToast(activity, activity.getString(cn.talvivan.android.R.string.invitor_phone_empty));
            return;
        }
        activity.apiClient.getInvitedUserSource(phone, new ResponseListener() {
            @Override
            public void onResponse(int code, JSONObject data, String msg) throws JSONException {
                CommonUtils.showToast(activity, msg);
                if (code == 0) {
                    activity.finish();
                }
            }
        });
    }
}
