package cn.talvivan.android.user.home;

import android.widget.AbsListView;

/**
 * Follows the scrolling of UserHomeMeActivity's list: the own header shows the nick once the profile header is scrolled away.
 */
class AuthWebChromeClient implements AbsListView.OnScrollListener {
    private final UserHomeMeActivity host;

    AuthWebChromeClient(UserHomeMeActivity host) {
        this.host = host;
    }

    private boolean titleShown;

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        boolean show = firstVisibleItem > 0;
        if (show != titleShown) {
            titleShown = show;
            host.showHeaderTitle(show);
        }
    }
}
