package cn.talvivan.android.home;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/** The current page's list: pulling down reloads it from the first page, pulling up loads the next. */
class CarPicListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
	private final HomeFragment host;

	CarPicListener(HomeFragment host) {
		this.host = host;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		host.orderStrs[host.selectedPage] = "";
		host.loadHomePlans();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		host.loadHomePlans();
	}
}
