package cn.talvivan.android.chat;

import java.util.List;

import org.robolectric.RuntimeEnvironment;

import cn.talvivan.model.User;
import eu.siacs.conversations.entities.Account;
import eu.siacs.conversations.entities.Conversation;
import eu.siacs.conversations.entities.Message;
import eu.siacs.conversations.services.XmppConnectionService;
import eu.siacs.conversations.xmpp.jid.Jid;

/**
 * The other party of the chat tests: a second user of the app signed in on the same chat relay of
 * the server stand-in, through a second instance of the chat library's service.
 */
public class ChatPeer {
	public final User user;
	private final XmppConnectionService service;
	private final Account account;

	public ChatPeer(User user) {
		this.user = user;
		service = new XmppConnectionService(RuntimeEnvironment.getApplication());
		account = service.login(user.getChatAccount(), user.getChatPassword());
	}

	/** The one-to-one conversation with the user whose chat account is given. */
	public Conversation chatWith(User other) {
		return service.findOrCreateConversation(account, Jid.fromString(other.getChatAccount()), Conversation.MODE_SINGLE);
	}

	/** The group room with this chat id. */
	public Conversation room(String chatId) {
		return service.findOrCreateConversation(account, Jid.room(chatId), Conversation.MODE_MULTI);
	}

	public Message say(User to, String text) {
		return say(chatWith(to), text);
	}

	public Message say(Conversation in, String text) {
		Message message = new Message(in, text, Message.RECEIVED);
		service.sendMessage(message);
		return message;
	}

	/** The messages of the conversation with other, waiting up to five seconds for count of them. */
	public List<Message> messagesFrom(User other, int count) throws InterruptedException {
		return messagesOf(chatWith(other), count);
	}

	public List<Message> messagesOf(Conversation c, int count) throws InterruptedException {
		for (int i = 0; i < 100 && c.getAllMessages().size() < count; i++) {
			Thread.sleep(50);
		}
		return c.getAllMessages();
	}
}
