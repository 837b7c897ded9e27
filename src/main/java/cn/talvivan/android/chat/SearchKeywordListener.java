package cn.talvivan.android.chat;

import java.util.List;

import cn.talvivan.model.PhoneContacter;
import cn.talvivan.model.User;

/**
 * The friend finder's search: narrows its users and phone contacts to those whose name (or
 * number) holds the typed text and hands them on; an empty text brings everyone back.
 */
class SearchKeywordListener extends PeopleFilter {

    private final AddFriendsActivityV4 host;
    SearchResultListener results;

    SearchKeywordListener(AddFriendsActivityV4 host) {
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
        if (results != null) {
            results.onFiltered(users, contacts);
        }
    }
}
