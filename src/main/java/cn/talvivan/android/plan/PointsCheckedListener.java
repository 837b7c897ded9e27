package cn.talvivan.android.plan;

import android.widget.CompoundButton;

/** The points switch: the points discount is taken off the total while it is on. */
class PointsCheckedListener implements CompoundButton.OnCheckedChangeListener {
    private final PointsToggleAction pointsAction;

    PointsCheckedListener(PlanConfirmPaymentActivity activity) {
        this.pointsAction = new PointsToggleAction(activity);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        pointsAction.apply(isChecked);
    }
}
