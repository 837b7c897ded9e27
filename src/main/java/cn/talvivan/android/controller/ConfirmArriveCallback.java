package cn.talvivan.android.controller;

import cn.talvivan.android.adapter.ArrivePlanAdapter;
import cn.talvivan.callback.JsonCallback;
import cn.talvivan.model.Plan;
import cn.talvivan.util.CommonUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The answer to confirming a plan's arrival: the row turns to "ended"; otherwise the server's
 * message shows.
 */
class ConfirmArriveCallback extends JsonCallback {
    private final SimplePlanController controller;
    private final Plan plan;
    private final ArrivePlanAdapter adapter;

    ConfirmArriveCallback(SimplePlanController controller, Plan plan, ArrivePlanAdapter adapter) {
        this.controller = controller;
        this.plan = plan;
        this.adapter = adapter;
    }

    @Override
    public void onResponse(int status, JSONObject data, String msg) throws JSONException {
        if (status == 0) {
            plan.setArriveState(1);
            adapter.notifyDataSetChanged();
        } else {
            CommonUtils.showToast(controller.context, msg == null ? "操作失败" : msg);
        }
    }
}
