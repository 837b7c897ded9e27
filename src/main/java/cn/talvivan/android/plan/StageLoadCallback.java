package cn.talvivan.android.plan;

import cn.talvivan.callback.JsonCallback;
import cn.talvivan.model.Plan;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The plan as the server has it now ("Plan"), for StageMemberListActivity: the chat group's mute
 * switch follows it.
 */
class StageLoadCallback extends JsonCallback {
    private final StageMemberListActivity host;

    StageLoadCallback(StageMemberListActivity host) {
        this.host = host;
    }

    @Override
    public void onResponse(int status, JSONObject data, String msg) throws JSONException {
        if (status == 0 && data != null && data.has("Plan") && !host.isFinishing()) {
            host.planInfo = new Plan(data.getJSONObject("Plan"));
            host.refreshBlockState();
        }
    }
}
