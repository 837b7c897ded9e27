package cn.talvivan.android.chat;

import android.widget.AbsListView;

/**
 * Loads the next page of contacts once the list is scrolled to its last row.
 */
class ContactScrollListener implements AbsListView.OnScrollListener {

    private final ContactBookFragment host;

    ContactScrollListener(ContactBookFragment host) {
        this.host = host;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE && view.getCount() > 0
                && view.getLastVisiblePosition() >= view.getCount() - 1
                && host.contacts.size() > 0) {
            host.loadMoreContacts();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {
    }
}
