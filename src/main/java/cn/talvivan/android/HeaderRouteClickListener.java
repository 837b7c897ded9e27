package cn.talvivan.android;

import android.view.View;

/** DestinationActivity's plan section header: the destination's plans alone (type 2). */
class HeaderRouteClickListener implements View.OnClickListener {

	private final DestinationActivity host;

	HeaderRouteClickListener(DestinationActivity.DestinationAdapter adapter) {
		this.host = adapter.host();
	}

	@Override
	public void onClick(View v) {
		host.openPlanList(2);
	}
}
