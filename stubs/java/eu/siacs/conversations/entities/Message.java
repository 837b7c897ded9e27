// Stand-in for the XMPP chat library's message (eu.siacs.conversations.entities.Message; b.j in the
// tree), written from the app's calls. As the app reads them: getStatus() is the message form
// (0 plain, 3 hidden, 4 private to one room member), getType() the content kind (0 text, 1 image,
// 3 location, 6 voice, 1xx/2xx cards), getEncryption() the delivery state (0 received, 1 unsent,
// 2 sent, 3 failed, 7 delivered, 8 read).
package eu.siacs.conversations.entities;

import java.util.List;
import java.util.UUID;

import eu.siacs.conversations.xmpp.jid.Jid;

public class Message {
	public static final int RECEIVED = 0;
	public static final int UNSENT = 1;
	public static final int SENT = 2;
	public static final int FAILED = 3;
	public static final int DELIVERED = 7;
	public static final int DISPLAYED = 8;
	/** getMessageKind() of the "read" line put after the last read message. */
	public static final int KIND_STATUS_LINE = 4;
	/** Two messages closer than this share one time label. */
	private static final long TIME_GROUP_MS = 5 * 60 * 1000L;

	/** The link a file message points at. */
	public static class FileParams {
		public final String url;

		FileParams(String url) {
			this.url = url;
		}
	}

	private String id = UUID.randomUUID().toString();
	private final Conversation conversation;
	private String body;
	private int encryption;
	private int status;
	private int type;
	private int subtype;
	private long timeSent = System.currentTimeMillis();
	private Jid counterpart;
	private Transfer transfer;
	private MessageExtra extra = new MessageExtra();

	public Message(Conversation conversation, String body, int encryption) {
		this.conversation = conversation;
		this.body = body;
		this.encryption = encryption;
		this.counterpart = conversation.getJid();
		this.extra.setGuid(id);
	}

	/** The "read" line shown under the last message the other party has read. */
	public static Message createStatusMessage(Conversation conversation) {
		Message message = new Message(conversation, "已读", RECEIVED);
		message.extra.setMessageKind(KIND_STATUS_LINE);
		return message;
	}

	public String getId() { return id; }
	public void setId(String id) { this.id = id; }
	public Conversation getConversation() { return conversation; }
	public String getBody() { return body; }
	public int getEncryption() { return encryption; }
	public void setEncryption(int encryption) { this.encryption = encryption; }
	public int getStatus() { return status; }
	public void setStatus(int status) { this.status = status; }
	public int getType() { return type; }
	public void setType(int type) { this.type = type; }
	public int getSubtype() { return subtype; }
	public long getTimeSent() { return timeSent; }
	public void setTimeSent(long timeSent) { this.timeSent = timeSent; }
	public Jid getCounterpart() { return counterpart; }
	public void setCounterpart(Jid counterpart) { this.counterpart = counterpart; }
	public Transfer getTransfer() { return transfer; }
	public void setTransfer(Transfer transfer) { this.transfer = transfer; }
	public MessageExtra getExtra() { return extra; }
	public void setExtra(MessageExtra extra) { this.extra = extra; }

	/** Image messages point at their picture; a text that is only a link points at that link. */
	public FileParams getFileParams() {
		return new FileParams(type == 1 ? extra.getImageUrl() : isDownloadable() ? body.trim() : null);
	}

	/** A text that is a single web link can be fetched as a picture. */
	public boolean isDownloadable() {
		return body != null && body.trim().matches("https?://\\S+");
	}

	/** Plain messages without any text take no room in the list. */
	public boolean isHidden() {
		return type == 0 && (body == null || body.isEmpty());
	}

	/** True when the message before it came shortly before, so the two share one time label. */
	public boolean isMergedWithPrevious() {
		List<Message> all = conversation.getAllMessages();
		int index = all.indexOf(this);
		return index > 0 && timeSent - all.get(index - 1).timeSent < TIME_GROUP_MS;
	}
}
