package cn.talvivan.android.plan;

import android.os.Handler;
import android.os.Message;

/**
 * Runs the photo slide on the main thread: each message (sent by SlideTask) moves the top photo
 * pager one page on, back to the first after the last.
 */
class PlanHandler extends Handler {
    private final PlanDetailCostActivity host;

    PlanHandler(PlanDetailCostActivity host) {
        this.host = host;
    }

    @Override
    public void handleMessage(Message msg) {
        if (host.isFinishing() || host.mTopPager.getAdapter() == null) {
            return;
        }
        int count = host.mTopPager.getAdapter().getCount();
        if (count > 1) {
            host.mTopPager.setCurrentItem((host.mTopPager.getCurrentItem() + 1) % count);
        }
    }
}
