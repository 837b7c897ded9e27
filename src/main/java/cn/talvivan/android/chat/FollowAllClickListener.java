package cn.talvivan.android.chat;

import java.util.List;

import cn.talvivan.model.PhoneContacter;
import cn.talvivan.model.User;

/**
 * The search of the contact book fragment: narrows its users and phone contacts to those whose
 * name (or number) holds the typed text and hands them to the search task; an empty text brings
 * everyone back.
 */
class FollowAllClickListener extends PeopleFilter {

	private final AddContactBookFragment host;
	ContactSearchTask task;

	FollowAllClickListener(AddContactBookFragment host) {
		this.host = host;
	}

	@Override
	protected List<User> users() {
		return host.talvivanUsers;
	}

	@Override
	protected List<PhoneContacter> contacts() {
		return host.phoneContacts;
	}

	@Override
	protected void onFiltered(List<User> users, List<PhoneContacter> contacts) {
		if (task != null) {
			task.onFiltered(users, contacts);
		}
	}
}
