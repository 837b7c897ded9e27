package cn.talvivan.android.chat;

import android.text.TextUtils;
import android.widget.Filter;

import java.util.ArrayList;
import java.util.List;

import cn.talvivan.model.PhoneContacter;
import cn.talvivan.model.User;

/**
 * The friend finder's search: narrows its users and phone contacts to those whose name (or
 * number) holds the typed text and hands them on; an empty text brings everyone back.
 */
class SearchKeywordListener extends Filter {

    private final AddFriendsActivityV4 host;
    SearchResultListener results;
    /** Everyone while a search narrows the lists; null when no search is on. */
    private List<User> allUsers;
    private List<PhoneContacter> allContacts;

    SearchKeywordListener(AddFriendsActivityV4 host) {
        this.host = host;
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        List<User> users = allUsers != null ? allUsers : new ArrayList<User>(host.userList);
        List<PhoneContacter> contacts = allContacts != null ? allContacts
                : new ArrayList<PhoneContacter>(host.contactList);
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
        FilterResults filtered = new FilterResults();
        filtered.values = new Object[]{users, contacts, userMatches, contactMatches};
        filtered.count = userMatches.size() + contactMatches.size();
        return filtered;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void publishResults(CharSequence constraint, FilterResults filtered) {
        Object[] values = (Object[]) filtered.values;
        boolean searching = !TextUtils.isEmpty(constraint);
        allUsers = searching ? (List<User>) values[0] : null;
        allContacts = searching ? (List<PhoneContacter>) values[1] : null;
        if (results != null) {
            results.onFiltered((List<User>) values[2], (List<PhoneContacter>) values[3]);
        }
    }
}
