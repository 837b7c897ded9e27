package cn.talvivan.android.chat;

import org.json.JSONException;
import org.json.JSONObject;

import cn.talvivan.callback.ResponseCallback;
import cn.talvivan.util.CommonUtils;

/**
 * The reply to the chat group request: ends the pull, keeps the list for the next visit and shows
 * it; a failure shows the server's message.
 */
class GroupDataCallback extends ResponseCallback {

    private final MyChatGroupActivity host;

    GroupDataCallback(MyChatGroupActivity host) {
        this.host = host;
    }

    @Override
    public void onResponse(int status, JSONObject data, String msg) throws JSONException {
        host.listView.onRefreshComplete();
        if (status == 0 && data != null) {
            host.onJsonCached(data.toString());
            host.onListLoaded(data);
        } else if (msg != null) {
            CommonUtils.showToast(host, msg);
        }
    }
}
