package cn.talvivan.android.user;

import android.view.View;
import android.widget.AdapterView;
import cn.talvivan.model.User;

/**
 * A tap on a user of UserListFragment's list opens that user's home page; the header rows carry no user.
 */
class ItemClickListener implements AdapterView.OnItemClickListener {
    private final UserListFragment host;

    ItemClickListener(UserListFragment host) {
        this.host = host;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getItemAtPosition(position);
        if (item instanceof User) {
            User user = (User) item;
            UserHomeActivity.startWithUuidAndUser(host.getActivity(), user.getUuid(), user);
        }
    }
}
