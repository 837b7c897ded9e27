package cn.talvivan.android.user;

import cn.talvivan.android.user.dialog.ConfirmArriveDialog;
import cn.talvivan.callback.JsonCallback;
import cn.talvivan.model.Plan;
import cn.talvivan.util.CommonUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives the plan that ContainerActivity was started for; for the confirm-arrival type it shows
 * the confirm dialog over it. A failed load ends the activity.
 */
class PlanLoadCallback extends JsonCallback {
    private final ContainerActivity host;
    private final String type;

    PlanLoadCallback(ContainerActivity host, String type) {
        this.host = host;
        this.type = type;
    }

    @Override
    public void onResponse(int status, JSONObject data, String msg) throws JSONException {
        if (host.isFinishing()) {
            return;
        }
        if (status != 0 || data == null) {
            CommonUtils.showToast(host, msg != null ? msg : "加载失败");
            host.finish();
            return;
        }
        JSONObject planJson = data.optJSONObject("Plan");
        host.plan = new Plan(planJson != null ? planJson : data);
        if (ContainerActivity.TYPE_CONFIRM_ARRIVE.equals(type)) {
            host.confirmArriveDialog = new ConfirmArriveDialog(host, host.plan, null);
            host.confirmArriveDialog.show();
        }
    }
}
