package cn.talvivan.android.chat;

import org.json.JSONException;
import org.json.JSONObject;

import cn.talvivan.callback.ResponseCallback;
import cn.talvivan.util.CommonUtils;

/**
 * The reply to a plan group page: ends the pull, keeps a first page for the next visit and shows
 * the page; a failure shows the server's message.
 */
class PlanResponseListener extends ResponseCallback {

    private final MyChatPlanActivity host;

    PlanResponseListener(MyChatPlanActivity host) {
        this.host = host;
    }

    @Override
    public void onResponse(int status, JSONObject data, String msg) throws JSONException {
        host.planListView.onRefreshComplete();
        if (status == 0 && data != null) {
            if (!host.isLoadingMore) {
                host.onJsonCached(data.toString());
            }
            host.onListLoaded(data);
        } else if (msg != null) {
            CommonUtils.showToast(host, msg);
        }
    }
}
