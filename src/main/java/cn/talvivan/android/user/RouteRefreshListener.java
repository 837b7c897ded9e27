package cn.talvivan.android.user;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/** Pulling the route list down loads it again. */
class RouteRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    private final MyRouteActivity host;

    RouteRefreshListener(MyRouteActivity host) {
        this.host = host;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        host.loadRoutes();
    }
}
