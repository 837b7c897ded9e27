package cn.talvivan.android.user;

/**
 * The provider's order list reloads from the first page.
 */
class ScheduledReloadRunnable implements Runnable {
    private final ProviderOrderActivity host;

    ScheduledReloadRunnable(ProviderOrderActivity host) {
        this.host = host;
    }

    @Override
    public void run() {
        host.reloadOrders();
    }
}
