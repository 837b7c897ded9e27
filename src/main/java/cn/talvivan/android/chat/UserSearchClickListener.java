package cn.talvivan.android.chat;

import android.view.View;

/**
 * The friend finder's search entry opens the user search.
 */
class UserSearchClickListener implements View.OnClickListener {

    private final AddFriendsActivityV4 host;

    UserSearchClickListener(AddFriendsActivityV4 host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.startActivity(new android.content.Intent(host, SearchUserResultActivity.class));
    }
}
