package cn.talvivan.android.chat;

import org.json.JSONException;
import org.json.JSONObject;

import cn.talvivan.callback.ResponseCallback;
import cn.talvivan.util.CommonUtils;

/**
 * The reply with a page of contacts: ends the pull, keeps a first page for the next visit and
 * shows the page; a failure shows the server's message.
 */
class ContactDataCallback extends ResponseCallback {

    private final ContactBookFragment host;

    ContactDataCallback(ContactBookFragment host) {
        this.host = host;
    }

    @Override
    public void onResponse(int status, JSONObject data, String msg) throws JSONException {
        if (host.listView != null) {
            host.listView.onRefreshComplete();
        }
        if (status == 0 && data != null) {
            if (!host.isLoadingMore()) {
                host.setUrl(data.toString());
            }
            host.save(data);
        } else if (msg != null && host.context != null) {
            CommonUtils.showToast(host.context, msg);
        }
        host.loadDone();
    }
}
