// Part of the stand-in for the XMPP chat library: the seam where messages leave this device.
// The library spoke XMPP to the chat host; here a relay carries packets between accounts and keeps
// group-room membership: ServerRelay, the server stand-in's (stubs/server, ChatRelay), unless
// another is set through XmppConnectionService.setRelay.
package eu.siacs.conversations.services;

public interface Relay {
	String CHAT = "chat";
	String GROUPCHAT = "groupchat";
	/** A receipt: the message with this id was read by the packet's sender. */
	String DISPLAYED = "displayed";

	/** One message on the wire: plain fields plus the app payload as JSON. */
	class Packet {
		public String kind;
		public String from;
		public String to;
		public String id;
		public String body;
		public int status;
		public int type;
		public long time;
		public String extra;

		public Packet copy() {
			Packet p = new Packet();
			p.kind = kind; p.from = from; p.to = to; p.id = id; p.body = body;
			p.status = status; p.type = type; p.time = time; p.extra = extra;
			return p;
		}
	}

	interface Receiver {
		void onPacket(Packet packet);
	}

	/** Signs the account in; false when the password doesn't match. Queued packets follow. */
	boolean connect(String bareJid, String password, Receiver receiver);

	void disconnect(String bareJid);

	/** Delivers to an account (kept until it connects) or to every other member of a room. */
	boolean send(Packet packet);

	void join(String roomJid, String memberJid);

	void leave(String roomJid, String memberJid);
}
