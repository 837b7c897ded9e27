/*
 * Push-notification settings. Each of the nine toggles maps, by its index in toggleIds, to one
 * flag of PushSettings, which is read from and written to the runtime preferences as JSON.
 * initToggles styles the toggles, loads the stored settings, sets each toggle's state, and only
 * then attaches click listeners. onToggleChanged sets the changed flag, stores the settings
 * locally at once and sends them to the server.
 */
package cn.talvivan.android.user;

import android.os.Bundle;

import cn.talvivan.android.BaseActivity2;
import cn.talvivan.android.R;
import cn.talvivan.api.UserApi;
import cn.talvivan.customui.flatui.FlatToggleButton;
import cn.talvivan.model.PushSettings;
import cn.talvivan.util.LogUtil;
import cn.talvivan.util.CommonUtils;
import cn.talvivan.util.RuntimePrefs;

import org.json.JSONException;
import org.json.JSONObject;

import cn.talvivan.callback.ResponseListener;

public class SettingPushItemActivity extends BaseActivity2 {
    PushSettings pushSettings;

    UserApi apiClient;

    /**
     * Order matters: position i here is the index that saveToggle and isToggleOn use, e.g. index 3
     * is recv_comment_toggle and maps to the comment flag.
     */
    int[] toggleIds = {
            R.id.recv_planer_comment_toggle,
            R.id.recv_add_invite_toggle,
            R.id.recv_secret_answer_toggle,
            R.id.recv_comment_toggle,
            R.id.recv_secret_ask_toggle,
            R.id.recv_tour_pic_comment_toggle,
            R.id.recv_tour_pic_praise_toggle,
            R.id.recv_vertificate_toggle,
            R.id.recv_tourwall_toggle,
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setActionBarTitle(R.string.push_message);
        setContentLayout(R.layout.activity_setting_notification);

        apiClient = new UserApi(this);

        initToggles();
    }

    private void initToggles() {
        for (int i = 0; i < toggleIds.length; ++i) {
            FlatToggleButton toggle = (FlatToggleButton)findViewById(toggleIds[i]);
            // Colors go on every toggle first, even if loading the settings below fails.
            toggle.getAttributes().applyColors(R.array.talvivan_yellow_array, getResources());
        }

        try {
            // The stored notify value is turned into a JSON string and parsed by PushSettings; a
            // parse failure throws JSONException.
            String rawData = CommonUtils.toJson(RuntimePrefs.getInstance(this).getUserNotify());

            pushSettings = new PushSettings(rawData);

            for (int i = 0; i < toggleIds.length; ++i) {
                FlatToggleButton toggle = (FlatToggleButton) findViewById(toggleIds[i]);
                toggle.setChecked(isToggleOn(i));
            }
        }catch (JSONException e){
            LogUtil.log(e.toString());
        }

        // Without parsed settings the toggles get no click listeners.
        if (pushSettings == null) {
            return;
        }

        for (int i = 0; i < toggleIds.length; ++i) {
            FlatToggleButton toggle = (FlatToggleButton)findViewById(toggleIds[i]);
            // Each listener carries its toggle's index, the same i used to look it up in
            // toggleIds.
            toggle.setOnClickListener(new PushToggleListener(this, i));
        }

    }

    /**
     * A checked toggle stores 1 and an unchecked one 0 in the flag at that index; an index outside
     * 0 to 8 changes nothing.
     */
    private void saveToggle(int index, boolean isChecked) {
        if (index == 0) pushSettings.setPlanerComment(isChecked ? 1 : 0);
        if (index == 1) pushSettings.setAddInvite(isChecked ? 1 : 0);
        if (index == 2) pushSettings.setSecretAnswer(isChecked ? 1 : 0);
        if (index == 3) pushSettings.setComment(isChecked ? 1 : 0);
        if (index == 4) pushSettings.setSecretAsk(isChecked ? 1 : 0);
        if (index == 5) pushSettings.setTourPicComment(isChecked ? 1 : 0);
        if (index == 6) pushSettings.setTourPicPraise(isChecked ? 1 : 0);
        if (index == 7) pushSettings.setVertificate(isChecked ? 1 : 0);
        if (index == 8) pushSettings.setTourwall(isChecked ? 1 : 0);
    }

    /**
     * Only a stored value of exactly 1 counts as on; 0 or any other value shows the toggle off,
     * and an unknown index returns false.
     */
    private boolean isToggleOn(int index) {
        if (index == 0) return pushSettings.getPlanerComment() == 1;
        if (index == 1) return pushSettings.getAddInvite() == 1;
        if (index == 2) return pushSettings.getSecretAnswer() == 1;
        if (index == 3) return pushSettings.getComment() == 1;
        if (index == 4) return pushSettings.getSecretAsk() == 1;
        if (index == 5) return pushSettings.getTourPicComment() == 1;
        if (index == 6) return pushSettings.getTourPicPraise() == 1;
        if (index == 7) return pushSettings.getVertificate() == 1;
        if (index == 8) return pushSettings.getTourwall() == 1;
        return false;
    }

    /**
     * A toggle was tapped: its flag is set in the settings, which are kept locally and sent to
     * the server; the server's answer replaces the stored copy.
     */
    void onToggleChanged(int index, boolean isChecked) {
        saveToggle(index, isChecked);
        // Saved locally before the request, so the new choice is kept even if the server call
        // fails.
        RuntimePrefs.getInstance(this).setUserNotify(CommonUtils.toJson(pushSettings));
        apiClient.updateNotifySettings(pushSettings, new ResponseListener() {
            @Override
            public void onResponse(int errno, JSONObject obj, String errmsg) throws JSONException {
                // The server's copy replaces the local one only on errno 0 with a UserNotify
                // field; otherwise the locally saved version stays.
                if (errno == 0 && obj != null && obj.has("UserNotify")) {
                    RuntimePrefs.getInstance(SettingPushItemActivity.this).setUserNotify(obj.optString("UserNotify"));
                }
            }
        });
    }
}
