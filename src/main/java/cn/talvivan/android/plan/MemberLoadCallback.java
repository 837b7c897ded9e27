package cn.talvivan.android.plan;

import cn.talvivan.callback.JsonCallback;
import cn.talvivan.model.PlanStage;
import cn.talvivan.util.CommonUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The stages of a plan with their members ("Stages"), for StageMemberListActivity's list; a
 * refusal shows the server's message.
 */
class MemberLoadCallback extends JsonCallback {
    private final StageMemberListActivity host;

    MemberLoadCallback(StageMemberListActivity host) {
        this.host = host;
    }

    @Override
    public void onResponse(int status, JSONObject data, String msg) throws JSONException {
        if (host.isFinishing()) {
            return;
        }
        if (status != 0) {
            CommonUtils.showToast(host, msg);
            return;
        }
        host.members.clear();
        JSONArray stages = data != null ? data.optJSONArray("Stages") : null;
        for (int i = 0; stages != null && i < stages.length(); i++) {
            host.members.add(new PlanStage(stages.getJSONObject(i)));
        }
        host.memberAdapter.notifyDataSetChanged();
    }
}
