package cn.talvivan.android.home;

import android.text.TextUtils;

/**
 * Runs shortly after the cached page is shown: fetches the current page anew from its first page,
 * so the cache is replaced by fresh plans. Without a cache, onResume has already asked.
 */
class VerifyPicListener implements Runnable {
	private final HomeFragment host;

	VerifyPicListener(HomeFragment host) {
		this.host = host;
	}

	@Override
	public void run() {
		if (host.isAdded() && host.hasTabs() && !TextUtils.isEmpty(host.cachedJson)) {
			host.orderStrs[host.selectedPage] = "";
			host.loadHomePlans();
		}
	}
}
