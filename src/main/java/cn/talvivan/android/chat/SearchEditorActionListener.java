package cn.talvivan.android.chat;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * The keyboard's search (or enter) key in the user search box runs the search.
 */
class SearchEditorActionListener implements TextView.OnEditorActionListener {

	private final SearchUserResultActivity host;

	SearchEditorActionListener(SearchUserResultActivity host) {
		this.host = host;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE
				|| (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
				&& event.getAction() == KeyEvent.ACTION_DOWN)) {
			host.performSearch();
			return true;
		}
		return false;
	}
}
