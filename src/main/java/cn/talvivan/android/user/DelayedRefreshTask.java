package cn.talvivan.android.user;



/**
 * The delayed reload of UserListFragment: loads the first page again, unless the fragment has left its activity meanwhile.
 */
class DelayedRefreshTask implements Runnable {
    private final UserListFragment host;

    DelayedRefreshTask(UserListFragment host) {
        this.host = host;
    }

    @Override
    public void run() {
        if (host.isAdded() && host.listView != null) {
            host.loadFirstPage();
        }
    }
}
