package cn.talvivan.android.plan;

import android.widget.CompoundButton;

/** The insurance switch: applies the insurance choice, then redoes the total. */
class InsuranceCheckedListener implements CompoundButton.OnCheckedChangeListener {
    private final PlanConfirmPaymentActivity activity;
    private final InsuranceToggleAction insuranceAction;
    private final PointsToggleAction pointsAction;

    InsuranceCheckedListener(PlanConfirmPaymentActivity activity, InsuranceToggleAction insuranceAction,
                             PointsToggleAction pointsAction) {
        this.activity = activity;
        this.insuranceAction = insuranceAction;
        this.pointsAction = pointsAction;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        insuranceAction.apply(isChecked);
        pointsAction.apply(activity.pointsBtn.isChecked());
    }
}
