package cn.talvivan.android.tourpic;

import java.util.List;

import cn.talvivan.model.PhoneContacter;
import cn.talvivan.model.User;

/**
 * Shows the people a companion search found in the two groups of the list.
 */
class ContactSearchCallback {

    private final AccompanyListActivity host;

    ContactSearchCallback(AccompanyListActivity host) {
        this.host = host;
    }

    void onFiltered(List<User> users, List<PhoneContacter> contacts) {
        host.userList.clear();
        host.userList.addAll(users);
        host.contactList.clear();
        host.contactList.addAll(contacts);
        host.adapter.notifyDataSetChanged();
    }
}
