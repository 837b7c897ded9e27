// Stand-in for the XMPP chat library's roster entry (eu.siacs.conversations.entities.Contact):
// the other party of a one-to-one conversation, with roster flags as bits.
package eu.siacs.conversations.entities;

import eu.siacs.conversations.xmpp.jid.Jid;

public class Contact {
	private final Jid jid;
	private int options;
	private boolean inRoster = true;

	public Contact(Jid jid) {
		this.jid = jid;
	}

	public Jid getJid() {
		return jid;
	}

	public boolean showInRoster() {
		return inRoster;
	}

	public void setInRoster(boolean inRoster) {
		this.inRoster = inRoster;
	}

	public boolean getOption(int option) {
		return (options & (1 << option)) != 0;
	}

	public void setOption(int option, boolean on) {
		options = on ? options | (1 << option) : options & ~(1 << option);
	}
}
