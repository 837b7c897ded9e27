package cn.talvivan.android.plan;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import cn.talvivan.model.User;

/**
 * Narrows the contact list to the users whose nick or phone holds the search text; an empty text
 * brings the whole list back.
 */
class SearchFilter {
    private final PlanChooseUserActivity host;
    private List<User> allUsers;

    SearchFilter(PlanChooseUserActivity host) {
        this.host = host;
    }

    void filter(String text) {
        host.searchText = text == null ? "" : text.trim();
        if (allUsers == null) {
            allUsers = new ArrayList<User>(host.userList);
        }
        host.userList.clear();
        for (User user : allUsers) {
            if (TextUtils.isEmpty(host.searchText)
                    || (user.getNick() != null && user.getNick().contains(host.searchText))
                    || (user.getTelephone() != null && user.getTelephone().contains(host.searchText))) {
                host.userList.add(user);
            }
        }
        if (TextUtils.isEmpty(host.searchText)) {
            allUsers = null;
        }
        host.userAdapter.notifyDataSetChanged();
    }
}
