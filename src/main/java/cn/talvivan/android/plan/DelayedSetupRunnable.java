package cn.talvivan.android.plan;

/**
 * Runs once the first step is laid out: a typed departure gets the keyboard; a same-city plan,
 * whose departure is picked, gets none.
 */
class DelayedSetupRunnable implements Runnable {
    private final CreatePlanFirstActivity host;

    DelayedSetupRunnable(CreatePlanFirstActivity host) {
        this.host = host;
    }

    @Override
    public void run() {
        if (!host.isFinishing() && !host.isFixedCity) {
            host.showKeyboard(host.placeInput);
        }
    }
}
