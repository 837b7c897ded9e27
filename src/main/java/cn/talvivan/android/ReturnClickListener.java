package cn.talvivan.android;

import android.app.Activity;
import android.view.View;

/** A back button drawn in the page's own header: closes the page. */
class ReturnClickListener implements View.OnClickListener {

	private final Activity host;

	ReturnClickListener(Activity host) {
		this.host = host;
	}

	@Override
	public void onClick(View v) {
		host.finish();
	}
}
