package cn.talvivan.android.tourpic;

import java.util.List;

import cn.talvivan.android.chat.PeopleFilter;
import cn.talvivan.model.PhoneContacter;
import cn.talvivan.model.User;

/**
 * Narrows both groups of the companion list to the people whose name holds the typed text; an
 * empty text brings everyone back. The narrowed lists go to the search callback.
 */
class ContactSearchFilter extends PeopleFilter {

    private final AccompanyListActivity host;
    ContactSearchCallback callback;

    ContactSearchFilter(AccompanyListActivity host) {
        this.host = host;
    }

    @Override
    protected List<User> users() {
        return host.userList;
    }

    @Override
    protected List<PhoneContacter> contacts() {
        return host.contactList;
    }

    @Override
    protected void onFiltered(List<User> users, List<PhoneContacter> contacts) {
        if (callback != null) {
            callback.onFiltered(users, contacts);
        }
    }
}
