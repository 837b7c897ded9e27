package cn.talvivan.android.chat;

import android.view.View;
import android.widget.BaseAdapter;

import org.json.JSONException;
import org.json.JSONObject;

import cn.talvivan.api.TalvivanApi;
import cn.talvivan.callback.JsonCallback;
import cn.talvivan.model.User;
import cn.talvivan.util.CommonUtils;
import cn.talvivan.util.TalvivanUtil;

/**
 * "Follow" on a user row of the friend lists: follows the user (a guest is sent to log in first);
 * once the server agrees the row shows the user as followed.
 */
class FollowClickListener implements View.OnClickListener {

	private final BaseAdapter adapter;
	private final User user;

	FollowClickListener(BaseAdapter adapter, User user) {
		this.adapter = adapter;
		this.user = user;
	}

	@Override
	public void onClick(final View v) {
		if (!TalvivanUtil.isLoggedIn()) {
			TalvivanUtil.openLogin(v.getContext());
			return;
		}
		v.setEnabled(false);
		new TalvivanApi(v.getContext()).addFocus(user.getUuid(), 0, new JsonCallback() {
			@Override
			public void onResponse(int status, JSONObject data, String msg) throws JSONException {
				v.setEnabled(true);
				if (status == 0) {
					user.setFollowStatus(1);
					adapter.notifyDataSetChanged();
				} else if (msg != null) {
					CommonUtils.showToast(v.getContext(), msg);
				}
			}
		});
	}
}
