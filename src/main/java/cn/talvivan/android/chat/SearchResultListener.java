package cn.talvivan.android.chat;

import java.util.List;

import cn.talvivan.model.PhoneContacter;
import cn.talvivan.model.User;

/**
 * Shows the people a friend finder search found on its contact page.
 */
class SearchResultListener {

    private final AddFriendsActivityV4 host;

    SearchResultListener(AddFriendsActivityV4 host) {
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
