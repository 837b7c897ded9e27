// Stand-in for the XMPP chat library's connection service
// (eu.siacs.conversations.services.XmppConnectionService), written from the app's calls: it signs
// the logged-in user's chat account in to a relay (see Relay), keeps the conversations and their
// messages in memory, sends and receives through the relay and tells the registered screens when
// something changed. One instance serves the app; getAccount() follows TalvivanApp's current user.
package eu.siacs.conversations.services;

import android.content.Context;
import android.net.Uri;

import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import cn.talvivan.android.TalvivanApp;
import cn.talvivan.model.User;
import eu.siacs.conversations.entities.Account;
import eu.siacs.conversations.entities.Conversation;
import eu.siacs.conversations.entities.Message;
import eu.siacs.conversations.entities.MessageExtra;
import eu.siacs.conversations.xmpp.jid.Jid;

public class XmppConnectionService implements Relay.Receiver {

	public interface OnConversationUpdate {
		void onConversationUpdate();
	}

	public interface OnAccountUpdate {
		void onAccountUpdate();
	}

	public interface OnRosterUpdate {
		void onRosterUpdate();
	}

	/** Knows which conversation is on screen, so its arriving messages don't count as unread. */
	public static class NotificationService {
		private Conversation open;

		public void setOpenConversation(Conversation conversation) {
			open = conversation;
		}

		public Conversation getOpenConversation() {
			return open;
		}
	}

	/** Where a message's file lies on this device. */
	public class FileBackend {
		public File getFile(Message message) {
			String voice = message.getExtra().getVoicePath();
			return voice != null ? new File(voice) : new File(context.getCacheDir(), message.getId());
		}

		public Uri getUri(Message message) {
			return Uri.fromFile(getFile(message));
		}
	}

	/** Turns a text that is a picture link into an image message, which the list then loads. */
	public class DownloadManager {
		public void download(Message message) {
			if (message.isDownloadable()) {
				message.getExtra().setImageUrl(message.getFileParams().url);
				message.setType(1);
				notifyConversations();
			}
		}
	}

	private static Relay relay = new ServerRelay();
	private static XmppConnectionService instance;

	private final Context context;
	private Account account;
	private final List<Conversation> conversations = new ArrayList<Conversation>();
	private final List<Object> listeners = new ArrayList<Object>();
	private final NotificationService notificationService = new NotificationService();
	private final Gson gson = new Gson();

	public XmppConnectionService(Context context) {
		this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
	}

	/** Replaces the relay (the server stand-in's, unless set). */
	public static synchronized void setRelay(Relay newRelay) {
		relay = newRelay;
	}

	/** The app's service; a new app (another Application object) gets a new one, the old one signed out. */
	public static synchronized XmppConnectionService getInstance(Context context) {
		if (instance != null && context.getApplicationContext() != null && instance.context != context.getApplicationContext()) {
			if (instance.account != null) instance.logoutAccount(instance.account);
			instance = null;
		}
		if (instance == null) instance = new XmppConnectionService(context);
		return instance;
	}

	public static synchronized XmppConnectionService peekInstance() {
		return instance;
	}

	public NotificationService getNotificationService() {
		return notificationService;
	}

	public FileBackend getFileBackend() {
		return new FileBackend();
	}

	public DownloadManager getDownloadManager() {
		return new DownloadManager();
	}

	// ---- account

	/** The logged-in user's chat account, signed in; null while nobody is logged in. */
	public synchronized Account getAccount() {
		User user = TalvivanApp.getInstance() == null ? null : TalvivanApp.getInstance().getCurrentUser();
		if (user == null || user.getChatAccount() == null || user.getChatAccount().isEmpty()) {
			if (account != null) logoutAccount(account);
			return null;
		}
		return login(user.getChatAccount(), user.getChatPassword());
	}

	/** Signs the given chat account in (or keeps the one signed in already). */
	public synchronized Account login(String chatAccount, String password) {
		Jid jid = Jid.fromString(chatAccount).toBareJid();
		if (account != null && !account.getAccountJid().equals(jid)) logoutAccount(account);
		if (account == null) account = new Account(jid, password);
		if (account.getStatus() != Account.Status.ONLINE) {
			account.setStatus(Account.Status.CONNECTING);
			boolean ok = relay.connect(account.getJid(), account.getPassword(), this);
			account.setStatus(ok ? Account.Status.ONLINE : Account.Status.UNAUTHORIZED);
			if (ok) {
				for (Conversation c : getConversations()) {
					if (c.getMode() == Conversation.MODE_MULTI) joinRoom(c);
				}
			}
			notifyAccounts();
		}
		return account;
	}

	/** The account with this address (a bare id means one on the chat host), if signed in. */
	public synchronized Account findAccountByJid(String jid) {
		if (jid == null || account == null) return null;
		return account.getAccountJid().equals(Jid.fromString(jid).toBareJid()) ? account : null;
	}

	/** Signs the account out and forgets its conversations. */
	public synchronized void logoutAccount(Account old) {
		relay.disconnect(old.getJid());
		old.setStatus(Account.Status.OFFLINE);
		if (old == account) {
			account = null;
			conversations.clear();
		}
		notifyAccounts();
	}

	/** Blocks the address for this account, or unblocks it; its messages are dropped meanwhile. */
	public void blockContact(Account acc, String jid) {
		acc.toggleBlock(Jid.fromString(jid));
		for (Object l : listenersCopy()) {
			if (l instanceof OnRosterUpdate) ((OnRosterUpdate) l).onRosterUpdate();
		}
	}

	// ---- conversations

	public synchronized List<Conversation> getConversations() {
		return new ArrayList<Conversation>(conversations);
	}

	public synchronized Conversation findConversation(Account acc, Jid jid) {
		for (Conversation c : conversations) {
			if (c.getAccount() == acc && c.getJid().equals(jid.toBareJid())) return c;
		}
		return null;
	}

	/** The conversation with this address, made (and, for a room, joined) when there is none. */
	public Conversation findOrCreateConversation(Account acc, Jid jid, int mode) {
		Conversation c;
		synchronized (this) {
			c = findConversation(acc, jid);
			if (c == null) {
				c = new Conversation(acc, jid, mode);
				conversations.add(c);
			}
		}
		if (mode == Conversation.MODE_MULTI && !c.getMucOptions().isOnline()) joinRoom(c);
		return c;
	}

	public void joinRoom(Conversation c) {
		relay.join(c.getJid().toString(), c.getAccount().getJid());
		c.getMucOptions().setOnline(c.getAccount().getStatus() == Account.Status.ONLINE);
	}

	/** Fills the list with the open conversations, newest first, leaving out the system user's
	 * chat, which has its own row above the list. */
	public synchronized void populateWithOrderedConversations(List<Conversation> list, User systemUser) {
		list.clear();
		for (Conversation c : conversations) {
			boolean system = systemUser != null && systemUser.getUuid() != null
					&& c.getJid().getLocalpart().equalsIgnoreCase(systemUser.getUuid());
			if (c.getStatus() != Conversation.STATUS_ARCHIVED && !system) list.add(c);
		}
		Collections.sort(list, new Comparator<Conversation>() {
			@Override
			public int compare(Conversation a, Conversation b) {
				return Long.compare(b.getLatestMessage().getTimeSent(), a.getLatestMessage().getTimeSent());
			}
		});
	}

	/** Keeps the conversation in the store (again, unless it was archived). */
	public synchronized void updateConversation(Conversation c) {
		if (c.getStatus() != Conversation.STATUS_ARCHIVED && !conversations.contains(c)) conversations.add(c);
	}

	/** Ends the conversation: it leaves the list and, for a room, the room. */
	public void archiveConversation(Conversation c) {
		synchronized (this) {
			c.setStatus(Conversation.STATUS_ARCHIVED);
			conversations.remove(c);
		}
		if (c.getMode() == Conversation.MODE_MULTI) {
			relay.leave(c.getJid().toString(), c.getAccount().getJid());
			c.getMucOptions().setOnline(false);
		}
		notifyConversations();
	}

	/** Clears the unread count; with sendReceipt the sender of a one-to-one chat learns it was read. */
	public void markRead(Conversation c, boolean sendReceipt) {
		c.markRead();
		Message last = c.getLatestMessage();
		if (sendReceipt && c.getMode() == Conversation.MODE_SINGLE && last.getEncryption() == Message.RECEIVED
				&& c.findMessage(last.getId()) != null) {
			Relay.Packet p = new Relay.Packet();
			p.kind = Relay.DISPLAYED;
			p.from = c.getAccount().getJid();
			p.to = c.getJid().toString();
			p.id = last.getId();
			relay.send(p);
		}
	}

	public void setConversationSubject(Conversation c, String subject) {
		c.getMucOptions().setSubject(subject);
		notifyConversations();
	}

	/** Brings older messages into view; returns how many. */
	public int loadMoreMessages(Conversation c, long before) {
		return c.loadOlder(before);
	}

	// ---- messages

	public void sendMessage(Message message) {
		Conversation c = message.getConversation();
		if (message.getExtra().getUserId() == null) {
			message.getExtra().setUserId(c.getAccount().getAccountJid().getLocalpart());
		}
		if (c.findMessage(message.getId()) == null) c.add(message);
		updateConversation(c);
		transmit(message);
	}

	public void resendMessage(Message message) {
		message.setTimeSent(System.currentTimeMillis());
		transmit(message);
	}

	/** Sends again every message of the conversation that failed. */
	public void retry(Conversation c) {
		for (Message m : c.getAllMessages()) {
			if (m.getEncryption() == Message.FAILED) transmit(m);
		}
	}

	private void transmit(Message message) {
		Conversation c = message.getConversation();
		Account acc = c.getAccount();
		Relay.Packet p = new Relay.Packet();
		Jid counterpart = message.getCounterpart();
		boolean privateInRoom = c.getMode() == Conversation.MODE_MULTI && message.getStatus() == 4
				&& counterpart != null && counterpart.getResource() != null;
		p.kind = c.getMode() == Conversation.MODE_MULTI && !privateInRoom ? Relay.GROUPCHAT : Relay.CHAT;
		p.from = acc.getJid();
		p.to = privateInRoom ? Jid.fromString(counterpart.getResource()).toString() : c.getJid().toString();
		p.id = message.getId();
		p.body = message.getBody();
		p.status = message.getStatus();
		p.type = message.getType();
		p.time = message.getTimeSent();
		p.extra = gson.toJson(message.getExtra());
		message.setEncryption(Message.UNSENT);
		if (acc.getStatus() == Account.Status.ONLINE && Relay.GROUPCHAT.equals(p.kind) && !c.getMucOptions().isOnline()) {
			joinRoom(c);
		}
		boolean sent = acc.getStatus() == Account.Status.ONLINE && relay.send(p);
		if (sent) message.setExtra(gson.fromJson(p.extra, MessageExtra.class));
		message.setEncryption(sent ? Message.SENT : Message.FAILED);
		notifyConversations();
	}

	/** A packet from the relay for the signed-in account. */
	@Override
	public void onPacket(Relay.Packet p) {
		Account acc = account;
		if (acc == null) return;
		Jid from = Jid.fromString(p.from);
		if (Relay.DISPLAYED.equals(p.kind)) {
			Conversation c = findConversation(acc, from);
			Message m = c == null ? null : c.findMessage(p.id);
			if (m != null) {
				m.setEncryption(Message.DISPLAYED);
				notifyConversations();
			}
			return;
		}
		boolean group = Relay.GROUPCHAT.equals(p.kind);
		Jid sender = from.toBareJid();
		if (acc.isBlocked(sender)) return;
		Conversation c = findOrCreateConversation(acc, group ? Jid.room(p.to) : from,
				group ? Conversation.MODE_MULTI : Conversation.MODE_SINGLE);
		if (c.getStatus() == Conversation.STATUS_ARCHIVED) {
			c.setStatus(Conversation.STATUS_AVAILABLE);
			updateConversation(c);
		}
		if (c.findMessage(p.id) != null) return;
		Message m = new Message(c, p.body, Message.RECEIVED);
		m.setId(p.id);
		m.setStatus(p.status);
		m.setType(p.type);
		m.setTimeSent(p.time);
		m.setCounterpart(group ? c.getJid().withResource(sender.getLocalpart()) : from);
		MessageExtra extra = p.extra == null ? null : gson.fromJson(p.extra, MessageExtra.class);
		if (extra != null) m.setExtra(extra);
		c.add(m);
		if (!c.active && c != notificationService.getOpenConversation()) c.countUnread();
		notifyConversations();
	}

	// ---- listeners

	/** Registers a screen for the updates it implements (OnConversationUpdate, OnAccountUpdate, OnRosterUpdate). */
	public synchronized void addListener(Object listener) {
		if (!listeners.contains(listener)) listeners.add(listener);
	}

	public synchronized void removeListener(Object listener) {
		listeners.remove(listener);
	}

	private synchronized List<Object> listenersCopy() {
		return new ArrayList<Object>(listeners);
	}

	private void notifyConversations() {
		for (Object l : listenersCopy()) {
			if (l instanceof OnConversationUpdate) ((OnConversationUpdate) l).onConversationUpdate();
		}
	}

	private void notifyAccounts() {
		for (Object l : listenersCopy()) {
			if (l instanceof OnAccountUpdate) ((OnAccountUpdate) l).onAccountUpdate();
		}
	}
}
