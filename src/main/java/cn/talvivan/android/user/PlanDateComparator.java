package cn.talvivan.android.user;

import cn.talvivan.model.Plan;

import java.util.Comparator;

/**
 * Orders the bill's plans by start date, the latest first ("yyyy-MM-dd" sorts as text); plans
 * without a date go last.
 */
class PlanDateComparator implements Comparator<Plan> {
    private final MyBillActivity host;

    PlanDateComparator(MyBillActivity host) {
        this.host = host;
    }

    @Override
    public int compare(Plan a, Plan b) {
        String left = a.getStartDate() == null ? "" : a.getStartDate();
        String right = b.getStartDate() == null ? "" : b.getStartDate();
        return right.compareTo(left);
    }
}
