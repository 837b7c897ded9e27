package cn.talvivan.android.chat;

import android.view.View;
import android.widget.AdapterView;

import cn.talvivan.android.user.UserHomeActivity;
import cn.talvivan.model.User;

/**
 * A tap on a contact opens the contact's home page: a row of the contact book's list, or a user
 * row of the friend finder.
 */
class ContactItemClickListener implements AdapterView.OnItemClickListener, View.OnClickListener {

    private ContactBookFragment host;
    private User user;

    ContactItemClickListener(ContactBookFragment host) {
        this.host = host;
    }

    ContactItemClickListener(AddFriendsActivityV4.ContactBookAdapter adapter, User user) {
        this.user = user;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getItemAtPosition(position);
        if (item instanceof User) {
            open(view, (User) item);
        }
    }

    @Override
    public void onClick(View v) {
        if (user != null) {
            open(v, user);
        }
    }

    private void open(View v, User user) {
        UserHomeActivity.startWithUuidAndUser(v.getContext(), user.getUuid(), user);
    }
}
