package cn.talvivan.android.plan;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import cn.talvivan.callback.JsonCallback;
import cn.talvivan.model.Plan;
import cn.talvivan.util.CommonUtils;

/**
 * The plan as the server has it ("Plan"). The finish screen also takes the plans recommended beside
 * it ("RecommendPlans"), and a failed request keeps the plan it was opened with; the plan detail is
 * bound from it, and a refusal shows the server's message and keeps what the screen shows.
 */
class PlanLoadCallback extends JsonCallback {
    private final CreatePlanFinishActivity host;
    private final PlanDetailCostActivity detail;

    PlanLoadCallback(CreatePlanFinishActivity host) {
        this.host = host;
        this.detail = null;
    }

    PlanLoadCallback(PlanDetailCostActivity detail) {
        this.host = null;
        this.detail = detail;
    }

    @Override
    public void onResponse(int status, JSONObject data, String msg) throws JSONException {
        if (detail != null) {
            if (detail.isFinishing()) {
                return;
            }
            if (status == 0 && data != null && data.has("Plan")) {
                detail.mPlan = new Plan(data.getJSONObject("Plan"));
                detail.bindPlan();
            } else if (status != 0) {
                CommonUtils.showToast(detail, msg);
            }
            return;
        }
        if (status != 0 || data == null || host.isFinishing()) {
            return;
        }
        if (data.has("Plan")) {
            host.plan = new Plan(data.getJSONObject("Plan"));
        }
        host.recommendPlans.clear();
        JSONArray plans = data.optJSONArray("RecommendPlans");
        for (int i = 0; plans != null && i < plans.length(); i++) {
            host.recommendPlans.add(new Plan(plans.getJSONObject(i)));
        }
        host.showRecommendPlans();
    }
}
