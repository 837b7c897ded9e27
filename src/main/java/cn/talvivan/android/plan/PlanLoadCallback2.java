package cn.talvivan.android.plan;

import org.json.JSONException;
import org.json.JSONObject;

import cn.talvivan.callback.JsonCallback;
import cn.talvivan.model.Plan;

/** The plan's current detail for the sign-up page: the paid count, total and members again. */
class PlanLoadCallback2 extends JsonCallback {
    private final PlanSignUpDetailsActivity host;

    PlanLoadCallback2(PlanSignUpDetailsActivity host) {
        this.host = host;
    }

    @Override
    public void onResponse(int status, JSONObject data, String msg) throws JSONException {
        if (status != 0 || data == null || !data.has("Plan")) {
            return;
        }
        host.plan = new Plan(data.getJSONObject("Plan"));
        host.updateSignUpInfo();
    }
}
