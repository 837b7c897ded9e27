package cn.talvivan.android.plan;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import cn.talvivan.callback.JsonCallback;
import cn.talvivan.model.Plan;

/**
 * The published plan as the server has it ("Plan"), with the plans recommended beside it
 * ("RecommendPlans"), for the finish screen. A failed request keeps the plan it was opened with.
 */
class PlanLoadCallback extends JsonCallback {
    private final CreatePlanFinishActivity host;

    PlanLoadCallback(CreatePlanFinishActivity host) {
        this.host = host;
    }

    @Override
    public void onResponse(int status, JSONObject data, String msg) throws JSONException {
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
