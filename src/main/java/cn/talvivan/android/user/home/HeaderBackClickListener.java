package cn.talvivan.android.user.home;

import android.view.View;

/**
 * The back button of UserHomeProActivityV4's own header: closes the page.
 */
class HeaderBackClickListener implements View.OnClickListener {
    private final UserHomeProActivityV4 host;

    HeaderBackClickListener(UserHomeProActivityV4 host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.finish();
    }
}
