package cn.talvivan.android.user;

import cn.talvivan.callback.JsonCallback;
import cn.talvivan.model.Plan;
import cn.talvivan.util.TalvivanUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The plans related to the user's services, fetched after the user's data changed: kept on the
 * service screen, whose labels are then brought up to date.
 */
class RelatedPlanFragment extends JsonCallback {
    private final MyServiceActivity host;

    RelatedPlanFragment(MyServiceActivity host) {
        this.host = host;
    }

    @Override
    public void onResponse(int status, JSONObject data, String msg) throws JSONException {
        if (status != 0 || data == null) {
            return;
        }
        if (data.has("PlanList")) {
            host.setRelatedPlans(Plan.parseList(data.getJSONArray("PlanList")));
        }
        TalvivanUtil.setUserModified(host, false);
        host.refreshServiceStatus();
    }
}
