package cn.talvivan.android.chat;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * The contact book fragment's search box: narrows its lists as the text is typed.
 */
class RecommendItemClickListener implements TextWatcher {

	private final AddContactBookFragment host;
	private final FollowAllClickListener filter;

	RecommendItemClickListener(AddContactBookFragment host, FollowAllClickListener filter,
							   ContactSearchTask task) {
		this.host = host;
		this.filter = filter;
		filter.task = task;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		filter.filter(s.toString());
	}
}
