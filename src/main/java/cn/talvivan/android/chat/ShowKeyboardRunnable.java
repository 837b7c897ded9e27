package cn.talvivan.android.chat;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

/**
 * Shortly after the user search opens: puts the cursor in the search box and brings up the
 * keyboard.
 */
class ShowKeyboardRunnable implements Runnable {

	private final SearchUserResultActivity host;

	ShowKeyboardRunnable(SearchUserResultActivity host) {
		this.host = host;
	}

	@Override
	public void run() {
		if (host.isFinishing()) {
			return;
		}
		host.searchEdit.requestFocus();
		InputMethodManager imm = (InputMethodManager) host.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			imm.showSoftInput(host.searchEdit, InputMethodManager.SHOW_IMPLICIT);
		}
	}
}
