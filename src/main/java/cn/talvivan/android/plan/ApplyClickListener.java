package cn.talvivan.android.plan;

import android.content.Intent;
import android.view.View;

import cn.talvivan.android.chat.ChatPlanInfoActivity;
import cn.talvivan.callback.JsonCallback;
import cn.talvivan.util.CommonUtils;
import cn.talvivan.util.TalvivanUtil;

import org.json.JSONObject;

/**
 * The join button of the free plan's detail screen. After login, a member enters the plan's
 * group (its chat info page); anyone else asks to join, and the plan reloads on success.
 */
class ApplyClickListener implements View.OnClickListener {
    private final PlanDetailFreeActivity host;

    ApplyClickListener(PlanDetailFreeActivity host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        if (!TalvivanUtil.isLoggedIn()) {
            TalvivanUtil.openLogin(host);
            return;
        }
        if (host.plan == null) {
            return;
        }
        if (host.plan.isJoined()) {
            Intent intent = new Intent(host, ChatPlanInfoActivity.class);
            intent.putExtra(ChatPlanInfoActivity.EXTRA_PLAN_INFO, host.plan.toJson());
            host.startActivity(intent);
            return;
        }
        final View button = v;
        button.setEnabled(false);
        host.planApi.joinPlan(host.planGuid, new JsonCallback() {
            @Override
            public void onResponse(int status, JSONObject data, String msg) {
                button.setEnabled(true);
                if (status == 0) {
                    host.loadPlanDetail();
                } else {
                    CommonUtils.showToast(host, msg);
                }
            }
        });
    }
}
