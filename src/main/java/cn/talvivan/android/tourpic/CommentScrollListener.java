package cn.talvivan.android.tourpic;

import android.widget.AbsListView;

/**
 * Scrolling the comments while a reply is being typed puts the keyboard away and drops the reply.
 */
class CommentScrollListener implements AbsListView.OnScrollListener {

	private final TourPicDetailActivity host;

	CommentScrollListener(TourPicDetailActivity host) {
		this.host = host;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == SCROLL_STATE_TOUCH_SCROLL && host.isReplying) {
			host.cancelCommentReply();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
