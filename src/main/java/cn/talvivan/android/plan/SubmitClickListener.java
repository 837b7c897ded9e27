package cn.talvivan.android.plan;

/**
 * Run just after the paid-plan wizard's first step has filled its form from the plan: the filling
 * set off the inputs' watchers, so the form counts as unchanged again from here.
 */
class SubmitClickListener implements Runnable {
    private final CreateCommercialFirstActivity host;

    SubmitClickListener(CreateCommercialFirstActivity host) {
        this.host = host;
    }

    @Override
    public void run() {
        host.changed = false;
    }
}
