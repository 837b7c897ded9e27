package cn.talvivan.android.chat;

import cn.talvivan.model.User;

/**
 * "Follow" on a recommended user of the friend finder: follows the user like any friend row.
 */
class RecommandFollowClickListener extends FollowClickListener {

    RecommandFollowClickListener(AddFriendsActivityV4.ContactBookAdapter adapter, User user) {
        super(adapter, user);
    }
}
