package cn.talvivan.android.tourpic;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Pulling the comment list up loads the next page of comments.
 */
class CommentRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

	private final TourPicDetailActivity host;

	CommentRefreshListener(TourPicDetailActivity host) {
		this.host = host;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		host.loadComments();
	}
}
