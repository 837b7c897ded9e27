package cn.talvivan.android.plan;

import org.json.JSONException;
import org.json.JSONObject;

import cn.talvivan.android.TalvivanApp;
import cn.talvivan.callback.JsonCallback;
import cn.talvivan.util.CommonUtils;

/**
 * The route is saved: the route lists are told to reload and the editor closes. A refusal is
 * shown and the editor stays.
 */
class SaveRouteCallback extends JsonCallback {
    private final CreatePlanRouteActivity host;

    SaveRouteCallback(CreatePlanRouteActivity host) {
        this.host = host;
    }

    @Override
    public void onResponse(int status, JSONObject data, String msg) throws JSONException {
        host.dismissProgress();
        if (status != 0) {
            CommonUtils.showToast(host, msg == null ? "保存失败" : msg);
            return;
        }
        TalvivanApp.updateFlags.put("route_update", true);
        CommonUtils.showToast(host, "路线已保存");
        host.finish();
    }
}
