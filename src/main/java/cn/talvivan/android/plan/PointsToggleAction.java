package cn.talvivan.android.plan;

/** Points on or off: the total is worked out again with or without the points discount. */
class PointsToggleAction {
    private final PlanConfirmPaymentActivity activity;

    PointsToggleAction(PlanConfirmPaymentActivity activity) {
        this.activity = activity;
    }

    void apply(boolean usePoints) {
        activity.usePoints = usePoints;
        activity.updateTotal();
    }
}
