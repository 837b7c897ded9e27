package cn.talvivan.android;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/** A pull on ThemeSearchActivity's list reloads what it shows. */
class ThemeRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

	private final ThemeSearchActivity host;

	ThemeRefreshListener(ThemeSearchActivity host) {
		this.host = host;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		host.loadData();
	}
}
