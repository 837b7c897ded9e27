package cn.talvivan.android.chat;

import android.view.View;

/**
 * The back arrow of the user search closes the search.
 */
class BackClickListener implements View.OnClickListener {

	private final SearchUserResultActivity host;

	BackClickListener(SearchUserResultActivity host) {
		this.host = host;
	}

	@Override
	public void onClick(View v) {
		host.finish();
	}
}
