// Stand-in for the chat library fork's base fragment (eu.siacs.conversations.ui.BaseListFragment):
// a fragment bound to the chat service from start to stop, registered for the
// updates it implements, with the chat actions the app's pages call.
package eu.siacs.conversations.ui;

import android.app.Activity;
import android.graphics.Color;
import android.support.v4.app.Fragment;

import cn.talvivan.model.ContactSource;
import cn.talvivan.util.TalvivanUtil;
import eu.siacs.conversations.entities.Account;
import eu.siacs.conversations.entities.Conversation;
import eu.siacs.conversations.entities.Message;
import eu.siacs.conversations.services.XmppConnectionService;
import eu.siacs.conversations.xmpp.jid.Jid;

public abstract class BaseListFragment extends Fragment {
	public XmppConnectionService xmppConnectionService;
	public boolean xmppConnectionServiceBound = false;

	/** Called on each start once the service is bound and this page registered with it. */
	public abstract void onBackendConnected();

	@Override
	public void onStart() {
		super.onStart();
		connectToBackend(getActivity());
	}

	@Override
	public void onStop() {
		if (xmppConnectionServiceBound) {
			unregisterListeners();
		}
		super.onStop();
	}

	/** Binds to the service, signs the user's account in and registers this page. */
	public void connectToBackend(Activity activity) {
		xmppConnectionService = XmppConnectionService.getInstance(activity);
		xmppConnectionServiceBound = true;
		xmppConnectionService.getAccount();
		xmppConnectionService.addListener(this);
		onBackendConnected();
	}

	public void unregisterListeners() {
		xmppConnectionService.removeListener(this);
	}

	protected String getShareableUri() {
		Account account = xmppConnectionService == null ? null : xmppConnectionService.getAccount();
		return account == null ? "" : account.getShareableUri();
	}

	/** Opens the one-to-one chat of the account with the user whose chat id is given. */
	public void openChat(Account account, String userId) {
		if (account == null) return;
		Conversation c = xmppConnectionService.findOrCreateConversation(account, Jid.fromString(userId), Conversation.MODE_SINGLE);
		TalvivanUtil.openChat(getActivity(), c);
	}

	/** Opens the chat the server's contact card names, for the account with this address. */
	public void openChat(String accountJid, ContactSource contact) {
		Account account = xmppConnectionService.findAccountByJid(accountJid);
		if (account == null) account = xmppConnectionService.getAccount();
		if (account == null) return;
		Conversation c = xmppConnectionService.findOrCreateConversation(account, BaseLoginActivity.jidOf(contact),
				BaseLoginActivity.modeOf(contact));
		c.setChatContact(contact);
		TalvivanUtil.openChat(getActivity(), c);
	}

	/** Opens the group room with this chat id for the logged-in user. */
	public void enterGroupChat(String userId, String groupId) {
		Account account = xmppConnectionService.getAccount();
		if (account == null) return;
		TalvivanUtil.openChat(getActivity(),
				xmppConnectionService.findOrCreateConversation(account, Jid.room(groupId), Conversation.MODE_MULTI));
	}

	public void endConversation(Conversation conversation) {
		xmppConnectionService.archiveConversation(conversation);
	}

	public Account findAccount(String jid) {
		return xmppConnectionService == null ? null : xmppConnectionService.findAccountByJid(jid);
	}

	/** Sends the message again, e.g. a card the user closed and wants back. */
	public void resend(Message message) {
		xmppConnectionService.resendMessage(message);
	}

	public int getPrimaryTextColor() {
		return Color.parseColor("#333333");
	}

	public int getSecondaryTextColor() {
		return Color.parseColor("#999999");
	}

	/** Opens the one-to-one chat of the account with this chat address with the user at userJid. */
	public void openChatWith(String accountJid, String userJid) {
		Account account = xmppConnectionService.findAccountByJid(accountJid);
		if (account == null) account = xmppConnectionService.getAccount();
		if (account == null) return;
		TalvivanUtil.openChat(getActivity(), xmppConnectionService.findOrCreateConversation(account,
				Jid.fromString(userJid), Conversation.MODE_SINGLE));
	}

	/** Sends text from the account with this chat address to the user at userJid, in their chat. */
	public void sendChatMessage(String accountJid, String userJid, String text) {
		Account account = xmppConnectionService.findAccountByJid(accountJid);
		if (account == null) account = xmppConnectionService.getAccount();
		if (account == null) return;
		Conversation c = xmppConnectionService.findOrCreateConversation(account, Jid.fromString(userJid),
				Conversation.MODE_SINGLE);
		xmppConnectionService.sendMessage(new Message(c, text, 0));
	}
}
