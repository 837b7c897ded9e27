package cn.talvivan.android.user.home;

import android.view.View;
import cn.talvivan.android.adapter.UserHomeProAdapter;

/**
 * The info tab of a provider's UserHomeProActivityV4: shows the tour pics, profile and evaluations.
 */
class TabInfoClickListener implements View.OnClickListener {
    private final UserHomeProActivityV4 host;

    TabInfoClickListener(UserHomeProActivityV4 host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.currentTab = UserHomeProAdapter.TAB_INFO;
        host.updateTabSelection();
    }
}
