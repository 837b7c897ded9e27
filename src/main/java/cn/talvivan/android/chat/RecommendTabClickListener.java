package cn.talvivan.android.chat;

import android.view.View;

/**
 * The recommend tab of the friend finder shows the recommended users.
 */
class RecommendTabClickListener implements View.OnClickListener {

    private final AddFriendsActivityV4 host;

    RecommendTabClickListener(AddFriendsActivityV4 host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.selectTab(1);
    }
}
