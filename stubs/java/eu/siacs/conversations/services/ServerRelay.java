// Part of the stand-in for the XMPP chat library: the relay on the server stand-in (stubs/server,
// ChatRelay), reached over HTTP at the app's api address (ApiClient.httpApiBase, which the setting
// talvivan.server points at this machine). An account signs in with its chat account and chat
// password and gets a link token; what the server held for it comes in before connect returns,
// and then a thread per signed-in account fetches the packets the server holds for it (each fetch
// waits up to ten seconds for one) and hands them to the account's receiver.
package eu.siacs.conversations.services;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import cn.talvivan.api.ApiClient;

public class ServerRelay implements Relay {
	private static final int WAIT_MS = 10000;

	/** The server answered with a non-zero Status. */
	static class Refused extends IOException {
		Refused(String msg) {
			super(msg);
		}
	}

	private final Map<String, Link> links = new HashMap<String, Link>();

	/** One signed-in account: its token and the thread that fetches its packets. */
	private class Link implements Runnable {
		final String token;
		final Receiver receiver;
		volatile boolean open = true;

		Link(String token, Receiver receiver) {
			this.token = token;
			this.receiver = receiver;
		}

		/** Fetches the held packets, waiting up to wait ms for one, and hands them on. */
		void fetch(int wait) throws IOException, JSONException {
			JSONArray packets = call("/chat/poll/", "Token", token, "Wait", String.valueOf(wait)).optJSONArray("Packets");
			for (int i = 0; packets != null && i < packets.length() && open; i++) {
				receiver.onPacket(packet(packets.getJSONObject(i)));
			}
		}

		@Override
		public void run() {
			while (open) {
				try {
					fetch(WAIT_MS);
				} catch (Refused e) {
					open = false;
				} catch (IOException | JSONException e) {
					try {
						Thread.sleep(500);
					} catch (InterruptedException stop) {
						return;
					}
				}
			}
		}
	}

	@Override
	public boolean connect(String bareJid, String password, Receiver receiver) {
		String token;
		try {
			token = call("/chat/connect/", "Account", bareJid, "Password", password == null ? "" : password)
					.getString("Token");
		} catch (IOException | JSONException e) {
			return false;
		}
		Link link = new Link(token, receiver);
		Link old;
		synchronized (this) {
			old = links.put(bareJid, link);
		}
		if (old != null) old.open = false;
		try {
			// what was held while the account was away comes in before connect returns
			link.fetch(0);
		} catch (IOException | JSONException e) {
			// the fetching thread tries again
		}
		Thread thread = new Thread(link, "chat relay " + bareJid);
		thread.setDaemon(true);
		thread.start();
		return true;
	}

	@Override
	public void disconnect(String bareJid) {
		Link link;
		synchronized (this) {
			link = links.remove(bareJid);
		}
		if (link == null) return;
		link.open = false;
		try {
			call("/chat/disconnect/", "Token", link.token);
		} catch (IOException e) {
			// the link ends on the server when the account signs in again
		}
	}

	@Override
	public boolean send(Packet p) {
		Link link = link(p.from);
		if (link == null) return false;
		try {
			// the relay answers with the extra as the other side gets it (an uploaded image at its copy)
			p.extra = call("/chat/send/", "Token", link.token, "Kind", p.kind, "To", p.to, "Id", p.id, "Body", p.body,
					"Status", String.valueOf(p.status), "Type", String.valueOf(p.type), "Time", String.valueOf(p.time),
					"Extra", p.extra).optString("Extra", p.extra);
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	@Override
	public void join(String roomJid, String memberJid) {
		room("/chat/join/", roomJid, memberJid);
	}

	@Override
	public void leave(String roomJid, String memberJid) {
		room("/chat/leave/", roomJid, memberJid);
	}

	private void room(String path, String roomJid, String memberJid) {
		Link link = link(memberJid);
		if (link == null) return;
		try {
			call(path, "Token", link.token, "Room", roomJid);
		} catch (IOException e) {
			// the room is joined again when the account signs in
		}
	}

	private synchronized Link link(String jid) {
		int slash = jid.indexOf('/');
		return links.get(slash < 0 ? jid : jid.substring(0, slash));
	}

	private static Packet packet(JSONObject o) {
		Packet p = new Packet();
		p.kind = o.optString("Kind");
		p.from = o.optString("From");
		p.to = o.optString("To");
		p.id = o.optString("Id");
		p.body = o.optString("Body", null);
		p.status = o.optInt("Status");
		p.type = o.optInt("Type");
		p.time = o.optLong("Time");
		p.extra = o.optString("Extra", null);
		return p;
	}

	/** Posts the form (name, value pairs; null values left out) and returns the reply's Data. */
	private static JSONObject call(String path, String... form) throws IOException {
		StringBuilder body = new StringBuilder();
		for (int i = 0; i < form.length; i += 2) {
			if (form[i + 1] == null) continue;
			if (body.length() > 0) body.append('&');
			body.append(form[i]).append('=').append(URLEncoder.encode(form[i + 1], "UTF-8"));
		}
		HttpURLConnection conn = (HttpURLConnection) new URL(ApiClient.httpApiBase + path).openConnection();
		conn.setConnectTimeout(5000);
		conn.setReadTimeout(WAIT_MS + 20000);
		conn.setDoOutput(true);
		conn.setRequestMethod("POST");
		conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		try (OutputStream out = conn.getOutputStream()) {
			out.write(body.toString().getBytes("UTF-8"));
		}
		ByteArrayOutputStream reply = new ByteArrayOutputStream();
		try (InputStream in = conn.getInputStream()) {
			byte[] buf = new byte[4096];
			int n;
			while ((n = in.read(buf)) > 0) reply.write(buf, 0, n);
		} finally {
			conn.disconnect();
		}
		try {
			JSONObject envelope = new JSONObject(reply.toString("UTF-8"));
			if (envelope.optInt("Status", -1) != 0) throw new Refused(envelope.optString("Msg"));
			JSONObject data = envelope.optJSONObject("Data");
			return data != null ? data : new JSONObject();
		} catch (JSONException e) {
			throw new IOException(e);
		}
	}
}
