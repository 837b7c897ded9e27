package cn.talvivan.android.plan;

/**
 * Run just after the paid-plan wizard's third step has filled its form from the plan: the filling
 * set off the inputs' watchers, so the form counts as unchanged again from here.
 */
class DelayedInitRunnable implements Runnable {
    private final CreateCommercialThirdActivity host;

    DelayedInitRunnable(CreateCommercialThirdActivity host) {
        this.host = host;
    }

    @Override
    public void run() {
        host.changed = false;
    }
}
