package cn.talvivan.android.chat;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * A pull on the contact list reloads the contacts from their first page.
 */
class ContactRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

    private final ContactBookFragment host;

    ContactRefreshListener(ContactBookFragment host) {
        this.host = host;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        host.loadContacts();
    }
}
