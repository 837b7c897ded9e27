package cn.talvivan.android.chat;

import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

import cn.talvivan.android.R;
import cn.talvivan.api.TalvivanApi;
import cn.talvivan.callback.JsonCallback;
import cn.talvivan.model.User;
import cn.talvivan.util.CommonUtils;
import cn.talvivan.util.TalvivanUtil;

/**
 * "Follow" on a contact who is on the app: follows the user (a guest is sent to log in first);
 * once the server agrees the button shows the user as followed.
 */
class AuthWebChromeClient implements View.OnClickListener {

	private final AddContactBookFragment.ExpandableListAdapter adapter;
	private final User user;
	private final AddContactBookFragment.ExpandableListAdapter.ViewHolder holder;

	AuthWebChromeClient(AddContactBookFragment.ExpandableListAdapter adapter, User user,
						AddContactBookFragment.ExpandableListAdapter.ViewHolder holder) {
		this.adapter = adapter;
		this.user = user;
		this.holder = holder;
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
					holder.followText.setSelected(true);
					holder.followText.setText(R.string.already_followed);
					holder.followText.setOnClickListener(null);
					adapter.notifyDataSetChanged();
				} else if (msg != null) {
					CommonUtils.showToast(v.getContext(), msg);
				}
			}
		});
	}
}
