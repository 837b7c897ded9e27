package cn.talvivan.android.user;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Watches UserListFragment's search box and runs the search for each new keyword.
 */
class SearchTextWatcher implements TextWatcher {
    private final UserListFragment host;
    private final SearchWatcherHolder holder;

    SearchTextWatcher(UserListFragment host, SearchWatcherHolder holder) {
        this.host = host;
        this.holder = holder;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String keyword = s.toString().trim();
        if (!keyword.equals(host.lastKeyword == null ? "" : host.lastKeyword)) {
            holder.search(keyword);
        }
    }
}
