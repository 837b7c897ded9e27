package cn.talvivan.android.user;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * An order list's pulls: down reloads from the first page, up loads the next.
 */
class OrderRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    private ProviderOrderActivity providerHost;
    private UserOrderActivity userHost;

    OrderRefreshListener(ProviderOrderActivity host) {
        this.providerHost = host;
    }

    OrderRefreshListener(UserOrderActivity host) {
        this.userHost = host;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        if (providerHost != null) {
            providerHost.reloadOrders();
        } else {
            userHost.refreshFromStart();
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        if (providerHost != null) {
            providerHost.loadMoreOrders();
        } else {
            userHost.loadMore();
        }
    }
}
