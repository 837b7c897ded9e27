package cn.talvivan.android.user.home;

import android.view.View;
import cn.talvivan.android.adapter.UserHomeProAdapter;

/**
 * The service tab of a provider's UserHomeProActivityV4: shows the car and the plans.
 */
class TabServiceClickListener implements View.OnClickListener {
    private final UserHomeProActivityV4 host;

    TabServiceClickListener(UserHomeProActivityV4 host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.currentTab = UserHomeProAdapter.TAB_SERVICE;
        host.updateTabSelection();
    }
}
