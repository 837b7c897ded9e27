package cn.talvivan.android.plan;

/**
 * Run just after the paid-plan wizard's second step has filled its form from the plan: the filling
 * set off the inputs' watchers, so the form counts as unchanged again from here.
 */
class SecondDelayedTask implements Runnable {
    private final CreateCommercialSecondActivity host;

    SecondDelayedTask(CreateCommercialSecondActivity host) {
        this.host = host;
    }

    @Override
    public void run() {
        host.changed = false;
    }
}
