// Part of the stand-in for the XMPP chat library: the relay within one process (see Relay). It
// signs accounts in (the first password given for an address is the one it keeps), hands packets
// to connected accounts, holds them for the others until they connect, and fans room messages out
// to the room's members.
package eu.siacs.conversations.services;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class LocalRelay implements Relay {
	private final Map<String, String> passwords = new HashMap<String, String>();
	private final Map<String, Receiver> online = new HashMap<String, Receiver>();
	private final Map<String, List<Packet>> held = new HashMap<String, List<Packet>>();
	private final Map<String, Set<String>> rooms = new HashMap<String, Set<String>>();

	@Override
	public boolean connect(String bareJid, String password, Receiver receiver) {
		List<Packet> waiting;
		synchronized (this) {
			String known = passwords.get(bareJid);
			if (known != null && !known.equals(password)) {
				return false;
			}
			passwords.put(bareJid, password);
			online.put(bareJid, receiver);
			waiting = held.remove(bareJid);
		}
		if (waiting != null) {
			for (Packet p : waiting) receiver.onPacket(p);
		}
		return true;
	}

	@Override
	public synchronized void disconnect(String bareJid) {
		online.remove(bareJid);
	}

	@Override
	public boolean send(Packet packet) {
		String to = bare(packet.to);
		if (GROUPCHAT.equals(packet.kind)) {
			List<String> members;
			synchronized (this) {
				Set<String> room = rooms.get(to);
				if (room == null || !room.contains(bare(packet.from))) return false;
				members = new ArrayList<String>(room);
			}
			for (String member : members) {
				if (!member.equals(bare(packet.from))) deliver(member, packet.copy());
			}
			return true;
		}
		deliver(to, packet.copy());
		return true;
	}

	private void deliver(String to, Packet packet) {
		Receiver receiver;
		synchronized (this) {
			receiver = online.get(to);
			if (receiver == null) {
				List<Packet> queue = held.get(to);
				if (queue == null) held.put(to, queue = new ArrayList<Packet>());
				queue.add(packet);
				return;
			}
		}
		receiver.onPacket(packet);
	}

	@Override
	public synchronized void join(String roomJid, String memberJid) {
		Set<String> room = rooms.get(roomJid);
		if (room == null) rooms.put(roomJid, room = new LinkedHashSet<String>());
		room.add(bare(memberJid));
	}

	@Override
	public synchronized void leave(String roomJid, String memberJid) {
		Set<String> room = rooms.get(roomJid);
		if (room != null) room.remove(bare(memberJid));
	}

	private static String bare(String jid) {
		int slash = jid.indexOf('/');
		return slash < 0 ? jid : jid.substring(0, slash);
	}
}
