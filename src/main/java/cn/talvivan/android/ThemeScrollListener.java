package cn.talvivan.android;

import android.widget.AbsListView;

/**
 * Shows ThemeSearchActivity's title bar once the list's picture header has scrolled away, and
 * hides it again when the header is back in view.
 */
class ThemeScrollListener implements AbsListView.OnScrollListener {

	private final ThemeSearchActivity host;
	private boolean barShown;

	ThemeScrollListener(ThemeSearchActivity host) {
		this.host = host;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Item 0 is the pull-to-refresh header, item 1 the picture header.
		boolean headerGone = firstVisibleItem > 1;
		if (headerGone && !barShown) {
			barShown = true;
			host.refreshContent();
		} else if (!headerGone && barShown) {
			barShown = false;
			host.resetContent();
		}
	}
}
