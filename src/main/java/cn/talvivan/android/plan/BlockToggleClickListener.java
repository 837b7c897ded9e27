package cn.talvivan.android.plan;

import android.view.View;

import cn.talvivan.callback.JsonCallback;
import cn.talvivan.util.CommonUtils;

import org.json.JSONObject;

/**
 * The switch of the plan's chat group on StageMemberListActivity: on means the group's alerts
 * come (alert status 0), off mutes them (1). A refusal puts the switch back.
 */
class BlockToggleClickListener implements View.OnClickListener {
    private final StageMemberListActivity host;

    BlockToggleClickListener(StageMemberListActivity host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        final int alertStatus = host.blockToggle.isChecked() ? 0 : 1;
        host.planApi.setGroupAlert(host.planInfo.getPlanId(), alertStatus, new JsonCallback() {
            @Override
            public void onResponse(int status, JSONObject data, String msg) {
                if (status == 0) {
                    host.planInfo.setAlertStatus(alertStatus);
                } else {
                    CommonUtils.showToast(host, msg);
                }
                host.refreshBlockState();
            }
        });
    }
}
