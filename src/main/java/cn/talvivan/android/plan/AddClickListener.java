package cn.talvivan.android.plan;

import android.view.View;

import cn.talvivan.model.RealNameInfo;

/** Plus on the order form: one more ticket, with a traveller row to fill in. */
class AddClickListener implements View.OnClickListener {
    private final PlanConfirmPaymentActivity activity;

    AddClickListener(PlanConfirmPaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.collectUserInfo();
        activity.ticketCount++;
        activity.userInfos.add(new RealNameInfo());
        activity.onTicketCountChanged();
    }
}
