package cn.talvivan.android.user;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * MeFragment's update handler (MeFragment.updateHandler): any message redraws the tab from the
 * current user and refreshes the notify badge, while the fragment's views are there.
 */
class UpdateHandler extends Handler {
    private final MeFragment host;

    UpdateHandler(MeFragment host) {
        super(Looper.getMainLooper());
        this.host = host;
    }

    @Override
    public void handleMessage(Message msg) {
        if (host.isAdded() && host.mTitleText != null && host.getCurrentUser() != null) {
            host.refreshUserInfo();
            host.updateNotifyBadge();
        }
    }
}
