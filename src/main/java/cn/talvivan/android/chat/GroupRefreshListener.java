package cn.talvivan.android.chat;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * A pull on the chat group list reloads the user's groups.
 */
class GroupRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

    private final MyChatGroupActivity host;

    GroupRefreshListener(MyChatGroupActivity host) {
        this.host = host;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        host.loadGroups();
    }
}
