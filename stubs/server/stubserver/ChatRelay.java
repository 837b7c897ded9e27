package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import stubserver.Main.ApiError;
import stubserver.Main.Req;
import stubserver.Store.User;

/**
 * The stand-in server's chat relay, in place of the app's XMPP chat host. The app's chat library
 * stand-in (stubs/java/eu/siacs/conversations/services/ServerRelay) signs a user's chat account in
 * with the chat account and chat password the server gave the user, and gets a link token; with it
 * it sends packets (a message to an account, a message to a group room, a read receipt) and fetches
 * the packets held for its account (the fetch waits up to Wait ms for one to come). Packets for an
 * account are held until its link fetches them; a room message goes to every other account in the
 * room, which accounts join and leave by room id. Addresses are "account@domain[/resource]"; the
 * relay routes by the part before '@'.
 */
final class ChatRelay {
    static final long MAX_WAIT_MS = 20000;

    private ChatRelay() {
    }

    static void register(Main server) {
        server.route("/chat/connect/", ChatRelay::connect);
        server.route("/chat/disconnect/", ChatRelay::disconnect);
        server.route("/chat/send/", ChatRelay::send);
        server.route("/chat/poll/", ChatRelay::poll);
        server.route("/chat/join/", req -> room(req, true));
        server.route("/chat/leave/", req -> room(req, false));
    }

    /** Account (bare address), Password: a new link token; the account's older links end. */
    static Object connect(Req req) {
        Store s = req.store();
        String address = bare(req.need("Account"));
        User u = chatUser(s, local(address));
        if (u == null || u.chatPassword == null || !u.chatPassword.equals(req.param("Password"))) {
            throw new ApiError(-301, "聊天账号或密码错误");
        }
        s.chatLinks.values().removeIf(address::equalsIgnoreCase);
        String token = s.token(16);
        s.chatLinks.put(token, address);
        s.notifyAll();
        System.out.println("chat: " + address + " signed in");
        return Json.obj("Token", token);
    }

    static Object disconnect(Req req) {
        Store s = req.store();
        s.chatLinks.remove(req.need("Token"));
        s.notifyAll();
        return Json.obj("Token", req.param("Token"));
    }

    /** Token, Kind (chat, groupchat, displayed), To, Id, Body, Status, Type, Time, Extra. */
    static Object send(Req req) {
        Store s = req.store();
        String from = link(req);
        String kind = req.need("Kind");
        String to = req.need("To");
        Map<String, Object> packet = Json.obj("Kind", kind, "From", from, "To", to, "Id", req.need("Id"),
                "Body", req.param("Body"), "Status", req.intParam("Status", 0), "Type", req.intParam("Type", 0),
                "Time", Long.parseLong(req.params.getOrDefault("Time", "0")), "Extra", req.param("Extra"));
        List<String> targets = new ArrayList<>();
        if (kind.equals("groupchat")) {
            java.util.Set<String> room = s.chatRooms.get(local(to));
            if (room == null || !room.contains(local(from))) throw new ApiError(-302, "不在该群聊中");
            for (String member : room) {
                if (!member.equals(local(from))) targets.add(member);
            }
        } else {
            if (chatUser(s, local(to)) == null) throw new ApiError(-303, "对方不存在");
            targets.add(local(to));
        }
        for (String target : targets) {
            s.chatQueues.computeIfAbsent(target, k -> new ArrayList<>()).add(packet);
        }
        s.notifyAll();
        return Json.obj("Id", packet.get("Id"), "Delivered", targets.size(), "Extra", packet.get("Extra"));
    }

    /** Token, Wait: the packets held for the link's account, waiting up to Wait ms for one. */
    static Object poll(Req req) {
        Store s = req.store();
        String token = req.need("Token");
        String account = local(link(req));
        long deadline = System.currentTimeMillis() + Math.min(MAX_WAIT_MS, req.intParam("Wait", 0));
        List<Map<String, Object>> queue = s.chatQueues.get(account);
        while ((queue == null || queue.isEmpty()) && s.chatLinks.containsKey(token)
                && System.currentTimeMillis() < deadline) {
            try {
                s.wait(Math.max(1, deadline - System.currentTimeMillis()));
            } catch (InterruptedException e) {
                break;
            }
            queue = s.chatQueues.get(account);
        }
        List<Map<String, Object>> packets = queue == null ? new ArrayList<>() : new ArrayList<>(queue);
        if (queue != null) queue.clear();
        return Json.obj("Packets", packets);
    }

    /** Token, Room: the link's account joins or leaves the room. */
    static Object room(Req req, boolean join) {
        Store s = req.store();
        String account = local(link(req));
        String room = local(req.need("Room"));
        if (join) {
            s.chatRooms.computeIfAbsent(room, k -> new LinkedHashSet<>()).add(account);
        } else if (s.chatRooms.containsKey(room)) {
            s.chatRooms.get(room).remove(account);
        }
        return Json.obj("Room", room, "Members", s.chatRooms.getOrDefault(room, new LinkedHashSet<>()).size());
    }

    /** The bare address of the request's link; an ended or unknown link is refused. */
    private static String link(Req req) {
        String address = req.store().chatLinks.get(req.need("Token"));
        if (address == null) throw new ApiError(-304, "聊天连接已断开");
        return address;
    }

    /** The user whose chat account this is, or null. */
    static User chatUser(Store s, String account) {
        for (User u : s.users.values()) {
            if (u.chatAccount != null && u.chatAccount.equalsIgnoreCase(account)) return u;
        }
        return null;
    }

    static String bare(String address) {
        int slash = address.indexOf('/');
        return (slash < 0 ? address : address.substring(0, slash)).trim().toLowerCase();
    }

    /** The account or room id of an address: the part before '@'. */
    static String local(String address) {
        String b = bare(address);
        int at = b.indexOf('@');
        return at < 0 ? b : b.substring(0, at);
    }
}
