package cn.talvivan.android.plan;

/**
 * Run just after the paid-plan wizard's fourth step has filled its form from the plan: the filling
 * set off the inputs' watchers, so the form counts as unchanged again from here.
 */
class FourthDelayedTask implements Runnable {
    private final CreateCommercialFourthActivity host;

    FourthDelayedTask(CreateCommercialFourthActivity host) {
        this.host = host;
    }

    @Override
    public void run() {
        host.changed = false;
    }
}
