package cn.talvivan.android;

/**
 * DestinationActivity's first load, posted a moment after the screen opens: the list shows its
 * refreshing header and its refresh listener loads the page (the served pull-to-refresh tells the
 * listener only of pulls, not of setRefreshing()).
 */
class DelayedInitTask implements Runnable {

	private final DestinationActivity host;

	DelayedInitTask(DestinationActivity host) {
		this.host = host;
	}

	@Override
	public void run() {
		if (!host.isFinishing()) {
			host.mListView.setRefreshing();
			host.refreshListener.onRefresh(host.mListView);
		}
	}
}
