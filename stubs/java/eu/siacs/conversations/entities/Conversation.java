// Stand-in for the XMPP chat library's conversation (eu.siacs.conversations.entities.Conversation):
// one chat of this account with a person (mode 0) or a group room (mode 1), its
// messages in memory, its unread count, and the app's own additions (the server's contact card
// and the room members' profiles).
package eu.siacs.conversations.entities;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import cn.talvivan.model.ContactSource;
import cn.talvivan.model.RecommendedUser;
import cn.talvivan.model.User;
import eu.siacs.conversations.xmpp.jid.Jid;

public class Conversation {
	public static final int MODE_SINGLE = 0;
	public static final int MODE_MULTI = 1;
	public static final int STATUS_AVAILABLE = 0;
	public static final int STATUS_ARCHIVED = 1;
	/** Messages shown when a chat is opened; loadMoreMessages widens the window by this much. */
	public static final int PAGE = 50;

	private final String uuid = UUID.randomUUID().toString();
	private final Account account;
	private final Jid jid;
	private final int mode;
	private final List<Message> messages = new ArrayList<Message>();
	private int window = PAGE;
	private int status = STATUS_AVAILABLE;
	private int unread;
	private boolean muted;
	private String name;
	private String avatar;
	private int contactType;
	private ContactSource chatContact;
	private final List<User> userInfos = new ArrayList<User>();
	private Jid nextCounterpart;
	private String nextMessage = "";
	private int nextEncryption;
	private final Contact contact;
	private final MucOptions mucOptions = new MucOptions(this);
	private final long created = System.currentTimeMillis();
	/** True while the chat screen shows this conversation: arriving messages count as read. */
	public boolean active;

	public Conversation(Account account, Jid jid, int mode) {
		this.account = account;
		this.jid = jid.toBareJid();
		this.mode = mode;
		this.contact = new Contact(this.jid);
	}

	public String getUuid() { return uuid; }
	public Account getAccount() { return account; }
	public Jid getJid() { return jid; }
	public int getMode() { return mode; }
	public int getStatus() { return status; }
	public void setStatus(int status) { this.status = status; }
	public Contact getContact() { return contact; }
	public MucOptions getMucOptions() { return mucOptions; }
	public Jid getNextCounterpart() { return nextCounterpart; }
	public void setNextCounterpart(Jid nextCounterpart) { this.nextCounterpart = nextCounterpart; }
	public String getNextMessage() { return nextMessage; }
	public void setNextMessage(String nextMessage) { this.nextMessage = nextMessage == null ? "" : nextMessage; }
	public String getAvatar() { return avatar; }
	public void setAvatar(String avatar) { this.avatar = avatar; }
	public int getContactType() { return contactType; }
	public void setContactType(int contactType) { this.contactType = contactType; }
	public ContactSource getChatContact() { return chatContact; }
	public void setChatContact(ContactSource chatContact) { this.chatContact = chatContact; }
	public boolean isMuted() { return muted; }
	public void mute() { muted = true; }
	public void unmute() { muted = false; }

	/** The name the server gave this chat, else the address's local part. */
	public String getName() {
		return name != null ? name : jid.getLocalpart();
	}

	public void setName(String name) {
		this.name = name;
	}

	/** Messages are sent in the clear here: the next one uses no encryption unless one is set. */
	public int getNextEncryption(boolean forced) {
		return nextEncryption;
	}

	/** This stand-in keeps no off-the-record session. */
	public Object getOtrSession() {
		return null;
	}

	public boolean isBlocked() {
		return account.isBlocked(jid);
	}

	/** The newest messages, up to the loaded window, oldest first. */
	public synchronized List<Message> getMessages() {
		int from = Math.max(0, messages.size() - window);
		return new ArrayList<Message>(messages.subList(from, messages.size()));
	}

	public synchronized List<Message> getAllMessages() {
		return Collections.unmodifiableList(new ArrayList<Message>(messages));
	}

	/** Widens the window over messages older than the given time; returns how many came into view. */
	public synchronized int loadOlder(long before) {
		int older = 0;
		for (Message m : messages) {
			if (m.getTimeSent() < before) older++;
		}
		int shown = Math.min(older, Math.max(0, window - (messages.size() - older)));
		int added = Math.min(PAGE, older - shown);
		window += added;
		return added;
	}

	/** Keeps the message; while the chat screen shows this conversation it comes into view. A
	 * chat opened later shows its newest PAGE messages, and loadOlder brings in the rest. */
	public synchronized void add(Message message) {
		messages.add(message);
		if (active) window++;
	}

	public synchronized Message findMessage(String id) {
		for (Message m : messages) {
			if (m.getId().equals(id)) return m;
		}
		return null;
	}

	/** The last message, or an empty one stamped with the creation time when there is none. */
	public synchronized Message getLatestMessage() {
		if (messages.isEmpty()) {
			Message empty = new Message(this, "", Message.RECEIVED);
			empty.setTimeSent(created);
			return empty;
		}
		return messages.get(messages.size() - 1);
	}

	public int getUnreadCount() {
		return unread;
	}

	public boolean isRead() {
		return unread == 0;
	}

	public void countUnread() {
		unread++;
	}

	public void markRead() {
		unread = 0;
	}

	/** Profiles of room members, as the member list returned them. */
	public synchronized void setUserWrappers(List<RecommendedUser> wrappers) {
		for (RecommendedUser wrapper : wrappers) {
			if (wrapper != null && wrapper.getUser() != null) addUserInfo(wrapper.getUser());
		}
	}

	/** Keeps one profile per user id, the newest one. */
	public synchronized void addUserInfo(User user) {
		if (user == null || user.getUuid() == null) return;
		User old = findUserInfo(user.getUuid());
		if (old != null) userInfos.remove(old);
		userInfos.add(user);
	}

	public synchronized User findUserInfo(String userId) {
		for (User user : userInfos) {
			if (user.getUuid() != null && user.getUuid().equalsIgnoreCase(userId)) return user;
		}
		return null;
	}
}
