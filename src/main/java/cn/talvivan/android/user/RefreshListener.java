package cn.talvivan.android.user;

import android.widget.ListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * The pull listener of UserListFragment's list: pulling down reloads the first page, pulling up loads the next one.
 */
class RefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    private final UserListFragment host;

    RefreshListener(UserListFragment host) {
        this.host = host;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        host.loadFirstPage();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        host.loadNextPage();
    }
}
