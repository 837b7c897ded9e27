package cn.talvivan.android.user;

/** Loads the user's routes again (after one was saved elsewhere). */
class ReloadRoutesRunnable implements Runnable {
    private final MyRouteActivity host;

    ReloadRoutesRunnable(MyRouteActivity host) {
        this.host = host;
    }

    @Override
    public void run() {
        host.loadRoutes();
    }
}
