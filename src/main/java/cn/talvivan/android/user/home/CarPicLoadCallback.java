package cn.talvivan.android.user.home;

import android.widget.AbsListView;

/**
 * Follows the scrolling of UserHomeProActivityV4's list: the own header is dark over the profile header and turns light once the profile header is scrolled away.
 */
class CarPicLoadCallback implements AbsListView.OnScrollListener {
    private final UserHomeProActivityV4 host;

    CarPicLoadCallback(UserHomeProActivityV4 host) {
        this.host = host;
    }

    private boolean light;

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        boolean scrolledAway = firstVisibleItem > 0;
        if (scrolledAway != light) {
            light = scrolledAway;
            if (light) {
                host.applyLightHeader();
            } else {
                host.applyDarkHeader();
            }
        }
    }
}
