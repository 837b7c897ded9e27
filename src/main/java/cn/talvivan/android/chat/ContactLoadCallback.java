package cn.talvivan.android.chat;

import org.json.JSONException;
import org.json.JSONObject;

import cn.talvivan.callback.JsonCallback;
import cn.talvivan.util.CommonUtils;

/**
 * The reply to the friend finder's phone book lookup: shows which contacts are on the app and
 * which were invited; a failure shows the server's message.
 */
class ContactLoadCallback extends JsonCallback {

    private final AddFriendsActivityV4 host;

    ContactLoadCallback(AddFriendsActivityV4 host) {
        this.host = host;
    }

    @Override
    public void onResponse(int status, JSONObject data, String msg) throws JSONException {
        if (status == 0) {
            AddFriendsActivityV4.access$5200(host, ContactBookReply.fromPhoneContacts(data));
        } else if (msg != null) {
            CommonUtils.showToast(host, msg);
        }
    }
}
