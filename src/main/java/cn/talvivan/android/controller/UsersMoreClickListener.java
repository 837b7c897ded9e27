package cn.talvivan.android.controller;

import android.view.View;

import cn.talvivan.android.user.UserListActivity;

/** The footer of a type-5 (users) section: opens the user's fans. */
class UsersMoreClickListener implements View.OnClickListener {
    private final FooterController host;

    UsersMoreClickListener(FooterController host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        UserListActivity.start(host.context, UserListActivity.TYPE_FANS, host.title);
    }
}
