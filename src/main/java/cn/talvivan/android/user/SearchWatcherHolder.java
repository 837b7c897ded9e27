package cn.talvivan.android.user;

import android.text.TextUtils;

import cn.talvivan.model.User;

import java.util.ArrayList;
import java.util.List;

/**
 * The search state of UserListFragment's own follows and fans: keeps the full loaded list while a
 * keyword is typed and shows the users whose nick holds it; an empty keyword brings the full list
 * back.
 */
class SearchWatcherHolder {
    private final UserListFragment host;
    private List<User> allUsers;

    SearchWatcherHolder(UserListFragment host) {
        this.host = host;
    }

    void search(String keyword) {
        host.lastKeyword = keyword;
        if (allUsers == null) {
            allUsers = new ArrayList<User>(host.items);
        }
        host.items.clear();
        if (TextUtils.isEmpty(keyword)) {
            host.items.addAll(allUsers);
            allUsers = null;
        } else {
            for (User user : allUsers) {
                if (user.getNick() != null && user.getNick().contains(keyword)) {
                    host.items.add(user);
                }
            }
        }
        host.adapter.notifyDataSetChanged();
    }
}
