package cn.talvivan.android.chat;

import android.content.Intent;
import android.view.View;

/**
 * The chat group entry of the contact book opens the list of the user's chat groups.
 */
class ChatGroupClickListener implements View.OnClickListener {

    private final ContactBookFragment host;

    ChatGroupClickListener(ContactBookFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.startActivity(new Intent(host.context, MyChatGroupActivity.class));
    }
}
