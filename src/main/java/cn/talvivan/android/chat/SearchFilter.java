package cn.talvivan.android.chat;

import android.text.TextUtils;
import android.widget.Filter;

import java.util.ArrayList;
import java.util.List;

import cn.talvivan.model.User;

/**
 * Narrows the contact list to the contacts whose nickname holds the typed text; an empty text
 * brings the whole list back.
 */
class SearchFilter extends Filter {

    private final ContactBookFragment host;
    /** The whole list while a search narrows it; null when no search is on. */
    private List<User> all;

    SearchFilter(ContactBookFragment host) {
        this.host = host;
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        FilterResults results = new FilterResults();
        List<User> source;
        synchronized (this) {
            source = all != null ? all : new ArrayList<User>(host.contacts);
        }
        List<User> matches = new ArrayList<User>();
        String keyword = constraint == null ? "" : constraint.toString().trim();
        for (User user : source) {
            if (keyword.isEmpty() || (user.getNick() != null && user.getNick().contains(keyword))) {
                matches.add(user);
            }
        }
        results.values = new Object[]{source, matches};
        results.count = matches.size();
        return results;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void publishResults(CharSequence constraint, FilterResults results) {
        Object[] values = (Object[]) results.values;
        synchronized (this) {
            all = TextUtils.isEmpty(constraint) ? null : (List<User>) values[0];
            host.contacts.clear();
            host.contacts.addAll((List<User>) values[1]);
        }
        host.contactAdapter.notifyDataSetChanged();
    }
}
