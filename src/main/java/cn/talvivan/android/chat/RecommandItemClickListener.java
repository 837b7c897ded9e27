package cn.talvivan.android.chat;

import android.view.View;

import cn.talvivan.android.user.UserHomeActivity;
import cn.talvivan.model.User;

/**
 * A tap on a recommended user of the friend finder opens the user's home page.
 */
class RecommandItemClickListener implements View.OnClickListener {

    private final AddFriendsActivityV4.ContactBookAdapter adapter;
    private final User user;

    RecommandItemClickListener(AddFriendsActivityV4.ContactBookAdapter adapter, User user) {
        this.adapter = adapter;
        this.user = user;
    }

    @Override
    public void onClick(View v) {
        UserHomeActivity.startWithUuidAndUser(v.getContext(), user.getUuid(), user);
    }
}
