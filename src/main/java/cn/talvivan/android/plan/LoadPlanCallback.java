package cn.talvivan.android.plan;

import cn.talvivan.callback.JsonCallback;
import cn.talvivan.model.Plan;
import cn.talvivan.util.CommonUtils;

import org.json.JSONException;
import org.json.JSONObject;

/** The free plan as the server has it ("Plan"): the detail screen is bound from it. */
class LoadPlanCallback extends JsonCallback {
    private final PlanDetailFreeActivity host;

    LoadPlanCallback(PlanDetailFreeActivity host) {
        this.host = host;
    }

    @Override
    public void onResponse(int status, JSONObject data, String msg) throws JSONException {
        if (host.isFinishing()) {
            return;
        }
        if (status == 0 && data != null && data.has("Plan")) {
            host.plan = new Plan(data.getJSONObject("Plan"));
            host.bindPlan(host.plan);
        } else if (status != 0) {
            CommonUtils.showToast(host, msg);
        }
    }
}
