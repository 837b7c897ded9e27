package cn.talvivan.android.tourpic;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * The keyboard's send (or enter) key in the comment box sends the comment.
 */
class CommentEditorActionListener implements TextView.OnEditorActionListener {

	private final TourPicDetailActivity host;

	CommentEditorActionListener(TourPicDetailActivity host) {
		this.host = host;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_DONE
				|| (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
				&& event.getAction() == KeyEvent.ACTION_DOWN)) {
			host.sendComment();
			return true;
		}
		return false;
	}
}
