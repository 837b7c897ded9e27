package cn.talvivan.android.chat;

import android.app.ProgressDialog;

import org.json.JSONException;
import org.json.JSONObject;

import cn.talvivan.callback.JsonCallback;
import cn.talvivan.util.CommonUtils;

/**
 * The reply to the phone book lookup of the contact book fragment: closes the progress dialog and
 * shows which contacts are on the app and which were invited; a failure shows the server's
 * message.
 */
class AgreeClickListener extends JsonCallback {

	private final AddContactBookFragment host;
	private final ProgressDialog dialog;

	AgreeClickListener(AddContactBookFragment host, ProgressDialog dialog) {
		this.host = host;
		this.dialog = dialog;
	}

	@Override
	public void onResponse(int status, JSONObject data, String msg) throws JSONException {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		if (status == 0) {
			host.onContactsLoaded(ContactBookReply.fromPhoneContacts(data));
		} else if (msg != null && host.getActivity() != null) {
			CommonUtils.showToast(host.getActivity(), msg);
		}
	}
}
