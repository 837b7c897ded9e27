package cn.talvivan.android;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/** A pull on DestinationActivity's list loads the destination again. */
class DestinationRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

	private final DestinationActivity host;

	DestinationRefreshListener(DestinationActivity host) {
		this.host = host;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		host.updateWebData();
	}
}
