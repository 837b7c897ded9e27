package cn.talvivan.android.plan;

import cn.talvivan.callback.JsonCallback;
import cn.talvivan.model.Plan;
import cn.talvivan.util.CommonUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The plan detail ("Plan") for PlanDetailCostActivity: the screen is bound from it. A refusal
 * shows the server's message and keeps what the screen shows.
 */
class PlanDetailLoadCallback extends JsonCallback {
    private final PlanDetailCostActivity host;

    PlanDetailLoadCallback(PlanDetailCostActivity host) {
        this.host = host;
    }

    @Override
    public void onResponse(int status, JSONObject data, String msg) throws JSONException {
        if (host.isFinishing()) {
            return;
        }
        if (status == 0 && data != null && data.has("Plan")) {
            host.mPlan = new Plan(data.getJSONObject("Plan"));
            host.bindPlan();
        } else if (status != 0) {
            CommonUtils.showToast(host, msg);
        }
    }
}
