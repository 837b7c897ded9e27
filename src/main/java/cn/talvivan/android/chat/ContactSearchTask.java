package cn.talvivan.android.chat;

import java.util.List;

import cn.talvivan.model.PhoneContacter;
import cn.talvivan.model.User;

/**
 * Shows the people a contact book search found in the fragment's two groups.
 */
class ContactSearchTask {

	private final AddContactBookFragment host;

	ContactSearchTask(AddContactBookFragment host) {
		this.host = host;
	}

	void onFiltered(List<User> users, List<PhoneContacter> contacts) {
		host.talvivanUsers.clear();
		host.talvivanUsers.addAll(users);
		host.phoneContacts.clear();
		host.phoneContacts.addAll(contacts);
		host.adapter.notifyDataSetChanged();
	}
}
