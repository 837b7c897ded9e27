package cn.talvivan.android.user;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import cn.talvivan.callback.JsonCallback;
import cn.talvivan.model.UserRoute;
import cn.talvivan.util.CommonUtils;

/** The user's routes ("Routes" of the answer) replace the list; the pull ends either way. */
class RoutesResponseCallback extends JsonCallback {
    private final MyRouteActivity host;

    RoutesResponseCallback(MyRouteActivity host) {
        this.host = host;
    }

    @Override
    public void onResponse(int status, JSONObject data, String msg) throws JSONException {
        host.pullToRefreshList.onRefreshComplete();
        if (status != 0 || data == null) {
            return;
        }
        JSONArray array = data.optJSONArray("Routes");
        host.routes.clear();
        if (array != null) {
            host.routes.addAll(CommonUtils.parseList(array.toString(), UserRoute.class));
        }
        host.routeAdapter.notifyDataSetChanged();
    }
}
