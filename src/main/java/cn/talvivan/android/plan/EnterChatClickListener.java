package cn.talvivan.android.plan;

import android.view.View;

import cn.talvivan.util.TalvivanUtil;
import eu.siacs.conversations.entities.Account;
import eu.siacs.conversations.entities.Conversation;
import eu.siacs.conversations.services.XmppConnectionService;
import eu.siacs.conversations.xmpp.jid.Jid;

/** "Enter the chat" on the sign-up page: opens the plan's group chat (its room is the plan id). */
class EnterChatClickListener implements View.OnClickListener {
    private final PlanSignUpDetailsActivity host;

    EnterChatClickListener(PlanSignUpDetailsActivity host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        XmppConnectionService service = XmppConnectionService.getInstance(host);
        Account account = service.getAccount();
        if (account == null) {
            TalvivanUtil.openLogin(host);
            return;
        }
        Conversation conversation = service.findOrCreateConversation(account,
                Jid.room(host.plan.getPlanId()), Conversation.MODE_MULTI);
        TalvivanUtil.openChat(host, conversation);
    }
}
