package cn.talvivan.android.chat;

import android.view.View;
import android.widget.BaseAdapter;

import org.json.JSONException;
import org.json.JSONObject;

import cn.talvivan.api.TalvivanApi;
import cn.talvivan.callback.JsonCallback;
import cn.talvivan.model.PhoneContacter;
import cn.talvivan.util.CommonUtils;

/**
 * "Invite" on a phone contact row: sends the contact an invitation (a text message) to join;
 * once sent the row shows the contact as invited.
 */
class InviteClickListener implements View.OnClickListener {

	private final BaseAdapter adapter;
	private final PhoneContacter contacter;

	InviteClickListener(BaseAdapter adapter, PhoneContacter contacter) {
		this.adapter = adapter;
		this.contacter = contacter;
	}

	@Override
	public void onClick(final View v) {
		v.setEnabled(false);
		new TalvivanApi(v.getContext()).sendInvite(contacter.getTelephone(), new JsonCallback() {
			@Override
			public void onResponse(int status, JSONObject data, String msg) throws JSONException {
				v.setEnabled(true);
				if (status == 0) {
					contacter.setInvited(true);
					adapter.notifyDataSetChanged();
				} else if (msg != null) {
					CommonUtils.showToast(v.getContext(), msg);
				}
			}
		});
	}
}
