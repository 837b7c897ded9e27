// Stand-in for the XMPP chat library's account (eu.siacs.conversations.entities.Account): the
// logged-in user's chat address and password, its connection status and its block list.
package eu.siacs.conversations.entities;

import java.util.HashSet;
import java.util.Set;

import eu.siacs.conversations.xmpp.jid.Jid;

public class Account {
	public enum Status {
		OFFLINE, CONNECTING, ONLINE, UNAUTHORIZED
	}

	private final Jid jid;
	private final String password;
	private Status status = Status.OFFLINE;
	private final Set<String> blocked = new HashSet<String>();

	public Account(Jid jid, String password) {
		this.jid = jid.toBareJid();
		this.password = password;
	}

	/** The bare address as text, the form the app passes around. */
	public String getJid() {
		return jid.toString();
	}

	public Jid getAccountJid() {
		return jid;
	}

	public String getPassword() {
		return password;
	}

	public Status getStatus() {
		return status;
	}

	public void setStatus(Status status) {
		this.status = status;
	}

	public String getShareableUri() {
		return "xmpp:" + jid;
	}

	public boolean isBlocked(Jid other) {
		return blocked.contains(other.toBareJid().toString());
	}

	/** Blocks the address, or unblocks it when it is blocked already; returns the new state. */
	public boolean toggleBlock(Jid other) {
		String key = other.toBareJid().toString();
		if (blocked.remove(key)) {
			return false;
		}
		blocked.add(key);
		return true;
	}
}
