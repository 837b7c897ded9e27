package cn.talvivan.android.home;

import android.view.View;

/** A sort tab of the home page: sorts the current page that way, from its first page, and folds the sort tabs. */
class SubmitClickListener implements View.OnClickListener {
	private final HomeFragment host;
	private final int index;

	SubmitClickListener(HomeFragment host, int index) {
		this.host = host;
		this.index = index;
	}

	@Override
	public void onClick(View v) {
		host.selectedSort = index;
		host.selectSort();
		if (host.sortExpanded) {
			host.toggleSortPanel();
		}
		host.orderStrs[host.selectedPage] = "";
		host.loadHomePlans();
	}
}
