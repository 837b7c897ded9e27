package cn.talvivan.android;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/** Pulls at either end of ThemeSearchActivity's list reload the plans or the tour wall. */
class ThemeLoadMoreListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

	private final ThemeSearchActivity host;

	ThemeLoadMoreListener(ThemeSearchActivity host) {
		this.host = host;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		host.loadData();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		host.loadData();
	}
}
