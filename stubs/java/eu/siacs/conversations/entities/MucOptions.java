// Stand-in for the XMPP chat library's group-room state (eu.siacs.conversations.entities.MucOptions):
// subject and whether this account is in the room.
package eu.siacs.conversations.entities;

import eu.siacs.conversations.services.XmppConnectionService;

public class MucOptions {
	private final Conversation conversation;
	private String subject;
	private boolean online;

	MucOptions(Conversation conversation) {
		this.conversation = conversation;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public boolean isOnline() {
		return online;
	}

	public void setOnline(boolean online) {
		this.online = online;
	}

	/** Joins the room again through the service that holds the conversation. */
	public void rejoin() {
		XmppConnectionService service = XmppConnectionService.peekInstance();
		if (service != null) {
			service.joinRoom(conversation);
		}
	}
}
