package cn.talvivan.android.plan;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import cn.talvivan.callback.ResponseCallback;
import cn.talvivan.model.UserRoute;
import cn.talvivan.util.CommonUtils;

/**
 * The routes recommended for the plan ("Routes" of the answer), handed to the screen that asked:
 * the wizard's second step or the route chooser. A failed request leaves the list as it was.
 */
class RecommendRouteCallback extends ResponseCallback {
    private CreatePlanSecondActivity secondStep;
    private ChooseRecommendRouteActivity chooser;

    RecommendRouteCallback(CreatePlanSecondActivity host) {
        this.secondStep = host;
    }

    RecommendRouteCallback(ChooseRecommendRouteActivity host) {
        this.chooser = host;
    }

    @Override
    public void onResponse(int status, JSONObject data, String msg) throws JSONException {
        if (status != 0 || data == null) {
            return;
        }
        JSONArray array = data.optJSONArray("Routes");
        List<UserRoute> routes = array == null ? new ArrayList<UserRoute>()
                : CommonUtils.parseList(array.toString(), UserRoute.class);
        if (secondStep != null) {
            secondStep.showRoutes(routes);
        } else {
            chooser.showRoutes(routes);
        }
    }
}
