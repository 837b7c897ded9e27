package cn.talvivan.android.chat;

import android.view.View;

/**
 * The back arrow on the friend finder's header closes the page.
 */
class ReturnClickListener implements View.OnClickListener {

    private final AddFriendsActivityV4 host;

    ReturnClickListener(AddFriendsActivityV4 host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.finish();
    }
}
