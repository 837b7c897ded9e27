package cn.talvivan.android;

/** DestinationActivity's first load, posted a moment after the screen opens. */
class DelayedInitTask implements Runnable {

	private final DestinationActivity host;

	DelayedInitTask(DestinationActivity host) {
		this.host = host;
	}

	@Override
	public void run() {
		if (!host.isFinishing()) {
			host.mListView.setRefreshing();
		}
	}
}
