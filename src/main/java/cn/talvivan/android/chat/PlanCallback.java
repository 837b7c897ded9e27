package cn.talvivan.android.chat;

import org.json.JSONException;
import org.json.JSONObject;

import cn.talvivan.callback.ResponseCallback;
import cn.talvivan.model.Plan;

/**
 * The reply with a plan group's information: the plan it holds (under "Plan", or the reply
 * itself) replaces the one the page shows, and the page is redrawn.
 */
class PlanCallback extends ResponseCallback {

    private final ChatPlanInfoActivity host;

    PlanCallback(ChatPlanInfoActivity host) {
        this.host = host;
    }

    @Override
    public void onResponse(int status, JSONObject data, String msg) throws JSONException {
        if (status == 0 && data != null) {
            JSONObject json = data.optJSONObject("Plan");
            host.plan = new Plan(json != null ? json : data);
            host.updateViews();
        }
    }
}
