package cn.talvivan.android.chat;

import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

import cn.talvivan.callback.ResponseCallback;
import cn.talvivan.util.CommonUtils;

/**
 * The alert switch of the plan group: a checked switch lets alerts through, an unchecked one mutes
 * them. The new setting is sent and kept on the plan; a failure puts the switch back.
 */
class BlockClickListener implements View.OnClickListener {

    private final ChatPlanInfoActivity host;

    BlockClickListener(ChatPlanInfoActivity host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        final int alertStatus = host.mBlockButton.isChecked() ? 0 : 1;
        host.chatGroupApi.setGroupAlert(host.plan.getPlanId(), alertStatus, new ResponseCallback() {
            @Override
            public void onResponse(int status, JSONObject data, String msg) throws JSONException {
                if (status == 0) {
                    host.plan.setAlertStatus(alertStatus);
                } else if (msg != null) {
                    CommonUtils.showToast(host, msg);
                }
                host.updateViews();
            }
        });
    }
}
