package cn.talvivan.android.user;

import cn.talvivan.android.TalvivanApp;
import cn.talvivan.customui.dialog.UserFilterDialog;

/**
 * Receives the filter picked in UserListFragment's filter dialog: keeps it for the nearby lists and reloads the list with it.
 */
class FilterResultCallback implements UserFilterDialog.FilterListener {
    private final UserListFragment host;

    FilterResultCallback(UserListFragment host) {
        this.host = host;
    }

    @Override
    public void onFilterSelected(int filter) {
        TalvivanApp.nearbyFilter = filter;
        host.loadFirstPage();
    }
}
