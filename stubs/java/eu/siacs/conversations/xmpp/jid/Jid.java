// Stand-in for the XMPP chat library's address type (eu.siacs.conversations.xmpp.jid.Jid), which
// can't be had: an address "local@domain/resource", written from what the app calls.
package eu.siacs.conversations.xmpp.jid;

import cn.talvivan.api.ApiClient;

public final class Jid {
	private final String local;
	private final String domain;
	private final String resource;

	private Jid(String local, String domain, String resource) {
		this.local = local;
		this.domain = domain;
		this.resource = resource;
	}

	/** Parses "local@domain/resource"; a bare id without '@' gets the given default domain. */
	public static Jid of(String text, String defaultDomain) {
		String rest = text.trim();
		String resource = null;
		int slash = rest.indexOf('/');
		if (slash >= 0) {
			resource = rest.substring(slash + 1);
			rest = rest.substring(0, slash);
		}
		int at = rest.indexOf('@');
		if (at < 0) {
			return new Jid(rest.toLowerCase(), defaultDomain, resource);
		}
		return new Jid(rest.substring(0, at).toLowerCase(), rest.substring(at + 1).toLowerCase(), resource);
	}

	/** A user's address: ids without a domain live on the chat host. */
	public static Jid fromString(String text) {
		return of(text, ApiClient.CHAT_HOST);
	}

	/** A group room's address: room ids without a domain live on the host's conference service. */
	public static Jid room(String chatId) {
		return of(chatId, "conference." + ApiClient.CHAT_HOST);
	}

	public Jid toBareJid() {
		return resource == null ? this : new Jid(local, domain, null);
	}

	public Jid withResource(String res) {
		return new Jid(local, domain, res);
	}

	public String getLocalpart() {
		return local;
	}

	public String getResource() {
		return resource;
	}

	@Override
	public String toString() {
		return (local.isEmpty() ? "" : local + "@") + domain + (resource == null ? "" : "/" + resource);
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof Jid && o.toString().equals(toString());
	}

	@Override
	public int hashCode() {
		return toString().hashCode();
	}
}
