package cn.talvivan.android;

/** DestinationActivity's header back button: closes the page. */
class DestinationHeaderCallback implements SimpleSubpageActivity.OnBackListener {

	private final DestinationActivity host;

	DestinationHeaderCallback(DestinationActivity host) {
		this.host = host;
	}

	@Override
	public void onBack() {
		host.finish();
	}
}
