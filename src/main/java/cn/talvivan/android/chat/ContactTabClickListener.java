package cn.talvivan.android.chat;

import android.view.View;

/**
 * The contact tab of the friend finder shows its contact page.
 */
class ContactTabClickListener implements View.OnClickListener {

    private final AddFriendsActivityV4 host;

    ContactTabClickListener(AddFriendsActivityV4 host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.selectTab(0);
    }
}
