package cn.talvivan.android.user;

/**
 * Once the plan pager is laid out, the tab of its current page is marked and the indicator line
 * put under it.
 */
class PlanTabReadyCallback implements Runnable {
    private final MyPlanListActivity host;

    PlanTabReadyCallback(MyPlanListActivity host) {
        this.host = host;
    }

    @Override
    public void run() {
        host.selectTab(host.viewPager.getCurrentItem());
    }
}
