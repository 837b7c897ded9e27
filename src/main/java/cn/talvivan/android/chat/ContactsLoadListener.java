package cn.talvivan.android.chat;

import cn.talvivan.callback.LoadListener;

/**
 * Once the phone contacts are read for a user search, keeps only those that match the search.
 */
class ContactsLoadListener implements LoadListener {

	private final SearchUserResultActivity host;

	ContactsLoadListener(SearchUserResultActivity host) {
		this.host = host;
	}

	@Override
	public void onEmpty() {
	}

	@Override
	public void onFinish() {
		host.keepMatchingContacts();
	}
}
