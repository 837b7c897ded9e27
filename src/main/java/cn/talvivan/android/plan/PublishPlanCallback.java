package cn.talvivan.android.plan;

import android.content.Intent;

import cn.talvivan.android.TalvivanApp;
import cn.talvivan.callback.JsonCallback;
import cn.talvivan.util.CommonUtils;

import org.json.JSONObject;

/**
 * The answer to publishing the paid plan: on success the wizard's steps close, the draft is let
 * go and the success screen opens on the published plan ("Plan"); else the server's message.
 */
class PublishPlanCallback extends JsonCallback {
    private final CreateCommercialFourthActivity host;

    PublishPlanCallback(CreateCommercialFourthActivity host) {
        this.host = host;
    }

    @Override
    public void onResponse(int status, JSONObject data, String msg) {
        host.hideLoading();
        if (status != 0) {
            CommonUtils.showToast(host, msg);
            return;
        }
        String planJson = data != null && data.has("Plan") ? data.optJSONObject("Plan").toString()
                : host.plan.toJson();
        host.discardDraft();
        TalvivanApp.finishAll = true;
        TalvivanApp.setCurrentPlan(null);
        Intent intent = new Intent(host, CreateCommercialFinishActivity.class);
        intent.putExtra("PartnerPlan", planJson);
        host.startActivity(intent);
        host.finish();
    }
}
