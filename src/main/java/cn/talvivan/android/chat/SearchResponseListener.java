package cn.talvivan.android.chat;

import org.json.JSONException;
import org.json.JSONObject;

import cn.talvivan.callback.JsonCallback;
import cn.talvivan.util.CommonUtils;

/**
 * The reply to a user search: the users found are shown in their sections; a failure shows the
 * server's message.
 */
class SearchResponseListener extends JsonCallback {

	private final SearchUserResultActivity host;

	SearchResponseListener(SearchUserResultActivity host) {
		this.host = host;
	}

	@Override
	public void onResponse(int status, JSONObject data, String msg) throws JSONException {
		if (status == 0) {
			host.onSearchResult(data);
		} else if (msg != null) {
			CommonUtils.showToast(host, msg);
		}
	}
}
