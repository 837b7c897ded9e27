package cn.talvivan.android.plan;

import cn.talvivan.callback.JsonCallback;
import cn.talvivan.util.CommonUtils;

import org.json.JSONObject;

/** A page of the free plan's comments: the pull ends and the page goes into the list. */
class LoadCommentsCallback extends JsonCallback {
    private final PlanDetailFreeActivity host;

    LoadCommentsCallback(PlanDetailFreeActivity host) {
        this.host = host;
    }

    @Override
    public void onResponse(int status, JSONObject data, String msg) {
        host.mCommentListView.onRefreshComplete();
        if (status == 0 && data != null) {
            host.handleCommentList(data);
        } else if (status != 0) {
            CommonUtils.showToast(host, msg);
        }
    }
}
