package cn.talvivan.android.chat;

import android.view.View;

/**
 * The back arrow on the friend finder's picture header closes the page.
 */
class VerifyPicListener implements View.OnClickListener {

	private final AddFriendsActivity host;

	VerifyPicListener(AddFriendsActivity host) {
		this.host = host;
	}

	@Override
	public void onClick(View v) {
		host.finish();
	}
}
