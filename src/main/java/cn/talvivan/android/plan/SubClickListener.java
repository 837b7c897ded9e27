package cn.talvivan.android.plan;

import android.view.View;

/** Minus on the order form: one ticket fewer (never below one), dropping the last traveller row. */
class SubClickListener implements View.OnClickListener {
    private final PlanConfirmPaymentActivity activity;

    SubClickListener(PlanConfirmPaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.ticketCount <= 1) {
            return;
        }
        activity.collectUserInfo();
        activity.ticketCount--;
        activity.userInfos.remove(activity.userInfos.size() - 1);
        activity.onTicketCountChanged();
    }
}
