package cn.talvivan.android;

import android.view.View;


/**
 * DestinationActivity's tour-picture section header: the destination's full search (plans, users,
 * groups and tour pictures, type 1).
 */
class HeaderClickListener implements View.OnClickListener {

	private final DestinationActivity host;

	HeaderClickListener(DestinationActivity.DestinationAdapter adapter) {
		this.host = adapter.host();
	}

	@Override
	public void onClick(View v) {
		host.openPlanList(1);
	}
}
