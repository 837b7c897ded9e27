package cn.talvivan.android.user;

/**
 * The user's order list loads from the first page.
 */
class DelayedOrderRefreshTask implements Runnable {
    private final UserOrderActivity host;

    DelayedOrderRefreshTask(UserOrderActivity host) {
        this.host = host;
    }

    @Override
    public void run() {
        host.refreshFromStart();
    }
}
