package cn.talvivan.android.plan;

import android.view.View;

/**
 * Insurance on or off: insured travellers need their ID numbers, so the identity fields are
 * required and shown only while insurance is on.
 */
class InsuranceToggleAction {
    private final PlanConfirmPaymentActivity activity;

    InsuranceToggleAction(PlanConfirmPaymentActivity activity) {
        this.activity = activity;
    }

    void apply(boolean insured) {
        activity.collectUserInfo();
        activity.identityRequired = insured;
        activity.userIdentityView.setVisibility(insured ? View.VISIBLE : View.GONE);
        activity.userInfoAdapter.notifyDataSetChanged();
    }
}
