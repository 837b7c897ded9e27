package cn.talvivan.android.chat;

import android.text.TextUtils;
import android.widget.Filter;

import java.util.ArrayList;
import java.util.List;

import cn.talvivan.model.PhoneContacter;
import cn.talvivan.model.User;

/**
 * The search of a list of users and phone contacts: narrows both to those whose name (or number)
 * holds the typed text and hands them on; an empty text brings everyone back.
 */
public abstract class PeopleFilter extends Filter {

	/** Everyone while a search narrows the lists; null when no search is on. */
	private List<User> allUsers;
	private List<PhoneContacter> allContacts;

	/** The users the list shows now. */
	protected abstract List<User> users();

	/** The phone contacts the list shows now. */
	protected abstract List<PhoneContacter> contacts();

	/** The people that hold the text. */
	protected abstract void onFiltered(List<User> users, List<PhoneContacter> contacts);

	@Override
	protected FilterResults performFiltering(CharSequence constraint) {
		List<User> users = allUsers != null ? allUsers : new ArrayList<User>(users());
		List<PhoneContacter> contacts = allContacts != null ? allContacts
				: new ArrayList<PhoneContacter>(contacts());
		String keyword = constraint == null ? "" : constraint.toString().trim();
		List<User> userMatches = new ArrayList<User>();
		for (User user : users) {
			if (keyword.isEmpty() || (user.getNick() != null && user.getNick().contains(keyword))) {
				userMatches.add(user);
			}
		}
		List<PhoneContacter> contactMatches = new ArrayList<PhoneContacter>();
		for (PhoneContacter contacter : contacts) {
			if (keyword.isEmpty() || contacter.getName().contains(keyword)
					|| contacter.getTelephone().contains(keyword)) {
				contactMatches.add(contacter);
			}
		}
		FilterResults results = new FilterResults();
		results.values = new Object[]{users, contacts, userMatches, contactMatches};
		results.count = userMatches.size() + contactMatches.size();
		return results;
	}

	@Override
	@SuppressWarnings("unchecked")
	protected void publishResults(CharSequence constraint, FilterResults results) {
		Object[] values = (Object[]) results.values;
		boolean searching = !TextUtils.isEmpty(constraint);
		allUsers = searching ? (List<User>) values[0] : null;
		allContacts = searching ? (List<PhoneContacter>) values[1] : null;
		onFiltered((List<User>) values[2], (List<PhoneContacter>) values[3]);
	}
}
