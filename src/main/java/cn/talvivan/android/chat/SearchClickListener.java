package cn.talvivan.android.chat;

import android.view.View;

/**
 * The search button of the user search runs the search for the typed text.
 */
class SearchClickListener implements View.OnClickListener {

	private final SearchUserResultActivity host;

	SearchClickListener(SearchUserResultActivity host) {
		this.host = host;
	}

	@Override
	public void onClick(View v) {
		host.performSearch();
	}
}
