package cn.talvivan.android.chat;

import android.view.View;
import android.widget.AdapterView;

import cn.talvivan.model.ChatGroup;
import cn.talvivan.util.TalvivanUtil;
import eu.siacs.conversations.entities.Account;
import eu.siacs.conversations.entities.Conversation;
import eu.siacs.conversations.services.XmppConnectionService;
import eu.siacs.conversations.xmpp.jid.Jid;

/**
 * A tap on a chat group opens the group's chat room; without a signed-in chat account the login
 * page opens instead.
 */
class GroupItemClickListener implements AdapterView.OnItemClickListener {

    private final MyChatGroupActivity host;

    GroupItemClickListener(MyChatGroupActivity host) {
        this.host = host;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getItemAtPosition(position);
        if (!(item instanceof ChatGroup)) {
            return;
        }
        XmppConnectionService service = XmppConnectionService.getInstance(host);
        Account account = service.getAccount();
        if (account == null) {
            TalvivanUtil.openLogin(host);
            return;
        }
        Conversation conversation = service.findOrCreateConversation(account,
                Jid.room(((ChatGroup) item).getGroupId()), Conversation.MODE_MULTI);
        TalvivanUtil.openChat(host, conversation);
    }
}
