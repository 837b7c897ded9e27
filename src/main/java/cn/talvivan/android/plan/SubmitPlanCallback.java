package cn.talvivan.android.plan;

import android.content.Intent;

import org.json.JSONException;
import org.json.JSONObject;

import cn.talvivan.android.TalvivanApp;
import cn.talvivan.callback.JsonCallback;
import cn.talvivan.util.CommonUtils;

/**
 * The plan is published: the draft is dropped, the wizard closes and the finish screen opens on
 * the new plan ("Plan" of the answer). A refusal is shown and the form stays.
 */
class SubmitPlanCallback extends JsonCallback {
    private final CreatePlanSecondActivity host;

    SubmitPlanCallback(CreatePlanSecondActivity host) {
        this.host = host;
    }

    @Override
    public void onResponse(int status, JSONObject data, String msg) throws JSONException {
        host.hideLoading();
        if (status != 0 || data == null) {
            CommonUtils.showToast(host, msg == null ? "发布失败" : msg);
            return;
        }
        JSONObject plan = data.has("Plan") ? data.getJSONObject("Plan") : data;
        host.discardDraft();
        Intent intent = new Intent(host, CreatePlanFinishActivity.class);
        intent.putExtra("PartnerPlan", plan.toString());
        host.startActivity(intent);
        TalvivanApp.finishAll = true;
        TalvivanApp.setCurrentPlan(null);
        host.finish();
    }
}
