package stubserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubserver.Main.ApiError;
import stubserver.Main.Req;
import stubserver.Store.User;

/**
 * The stand-in server's endpoints of the chat screens: who the chat addresses of the recent
 * conversations are (users, activity rooms, invitation rooms), the contact book (the users I
 * follow), my fans, the user search, friends found from the phone book and the SMS invitation to
 * the others, and the do-not-disturb switch of a group room. The messages
 * themselves go through ChatRelay.
 */
final class ChatEndpoints {
    static final int PAGE = 20;

    private ChatEndpoints() {
    }

    static void register(Main server) {
        server.route("/v6/msg/contact/recent/list/", ChatEndpoints::recentContacts);
        server.route("/v6/msg/contact/talvivan/list/", req -> userPage(req, following(req)));
        server.route("/v6/user/fans/list/", req -> userPage(req, fans(req)));
        server.route("/v6/msg/rcmd/search/list/", ChatEndpoints::searchUsers);
        server.route("/v6/msg/rcmd/contact/list/", ChatEndpoints::phoneContacts);
        server.route("/v6/msg/invite/send/", ChatEndpoints::inviteByPhone);
        server.route("/v6/activ/chat/status/", req -> roomNotify(req, false));
        server.route("/v6/activ/chat/notify/", req -> roomNotify(req, true));
        server.route("/v6/invite/chat/status/", req -> roomNotify(req, false));
        server.route("/v6/invite/chat/notify/", req -> roomNotify(req, true));
    }

    /**
     * JidList (a JSON array of chat addresses): a ContactSource for each address that names a user
     * (Type 1, User), an activity's room (Type 2, Activ) or an invitation's room (Type 3, Invite);
     * others are left out.
     */
    static Object recentContacts(Req req) {
        Store s = req.store();
        User viewer = req.needUser();
        List<Object> contacts = new ArrayList<>();
        Object jids = Json.parse(req.need("JidList"));
        if (!(jids instanceof List)) throw new ApiError(-1, "参数有误 JidList");
        for (Object jid : (List<?>) jids) {
            String id = ChatRelay.local(String.valueOf(jid));
            User u = ChatRelay.chatUser(s, id);
            if (u != null) {
                contacts.add(Json.obj("JidStr", jid, "Type", 1, "User", chatUser(req, u, viewer)));
                continue;
            }
            for (Map<String, Object> act : s.activities) {
                if (id.equalsIgnoreCase(activityRoom(act))) {
                    contacts.add(Json.obj("JidStr", jid, "Type", 2, "Activ", Views.activity(req, act, viewer).get("Activ")));
                }
            }
            for (Map<String, Object> inv : s.invites) {
                if (id.equalsIgnoreCase(Store.str(inv, "ChatRoomName"))) {
                    contacts.add(Json.obj("JidStr", jid, "Type", 3, "Invite", Views.invite(req, inv, viewer).get("Invite")));
                }
            }
        }
        return Json.obj("ContactList", contacts);
    }

    /** The id of an activity's group room (its Activ's ChatRoomAccount). */
    static String activityRoom(Map<String, Object> act) {
        return "g" + Store.str(act, "Auid").toLowerCase();
    }

    /** A User for the chat screens: one without a picture gets the placeholder avatar. */
    static Map<String, Object> chatUser(Req req, User u, User viewer) {
        Map<String, Object> m = Views.user(req, u, viewer != null && viewer.uuid.equals(u.uuid));
        if (u.avatarUrl == null || u.avatarUrl.isEmpty()) {
            m.put("AvatarUrl", req.url("/img/avatar-" + u.uuid + ".png"));
            m.put("ThumbAvatarUrl", m.get("AvatarUrl"));
        }
        return m;
    }

    private static List<User> following(Req req) {
        User me = req.needUser();
        List<User> list = new ArrayList<>();
        for (Store.Follow f : req.store().follows) {
            if (f.from.equals(me.uuid) && req.store().users.containsKey(f.to)) list.add(req.store().users.get(f.to));
        }
        return list;
    }

    private static List<User> fans(Req req) {
        User me = req.needUser();
        List<User> list = new ArrayList<>();
        for (Store.Follow f : req.store().follows) {
            if (f.to.equals(me.uuid) && req.store().users.containsKey(f.from)) list.add(req.store().users.get(f.from));
        }
        return list;
    }

    /** One page (OrderStr: the offset) of users as UserWrapperList, newest first. */
    private static Object userPage(Req req, List<User> users) {
        User viewer = req.needUser();
        List<User> newest = new ArrayList<>(users);
        java.util.Collections.reverse(newest);
        int from = StartEndpoints.offset(req.param("OrderStr"), newest.size());
        int to = Math.min(newest.size(), from + PAGE);
        List<Object> page = new ArrayList<>();
        for (User u : newest.subList(from, to)) page.add(wrapper(req, u, viewer));
        return Json.obj("UserWrapperList", page, "OrderStr", String.valueOf(to));
    }

    private static Map<String, Object> wrapper(Req req, User u, User viewer) {
        Map<String, Object> w = Views.wrapper(req, u, viewer);
        w.put("User", chatUser(req, u, viewer));
        return w;
    }

    /** Type, Content (a nick or a phone number), OrderStr: the other users that match. */
    static Object searchUsers(Req req) {
        User me = req.needUser();
        String text = req.need("Content");
        List<User> found = new ArrayList<>();
        for (User u : req.store().users.values()) {
            if (!u.uuid.equals(me.uuid) && (u.nick.contains(text) || text.equals(u.telephone))) found.add(u);
        }
        java.util.Collections.reverse(found);
        return userPage(req, found);
    }

    /**
     * Content: the phone book as a JSON array of {"Name", "Telephone"} (kept as the user's phone
     * book), or a text to look for among its names and numbers, or nothing. Answers the phone book's
     * entries (PhoneContactWrapperList): each with the user registered with that number and whether
     * I follow them, or, for a number with no user, whether I invited it already.
     */
    @SuppressWarnings("unchecked")
    static Object phoneContacts(Req req) {
        Store s = req.store();
        User me = req.needUser();
        String content = req.param("Content");
        String filter = null;
        Object book = content == null || content.trim().isEmpty() ? null : parseOrNull(content.trim());
        if (book instanceof List) {
            s.phoneBooks.put(me.uuid, (List<Map<String, Object>>) book);
        } else if (content != null && !content.trim().isEmpty()) {
            filter = content.trim();
        }
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> entry : s.phoneBooks.getOrDefault(me.uuid, new ArrayList<>())) {
            String name = Store.str(entry, "Name"), phone = Store.str(entry, "Telephone");
            if (filter != null && !name.contains(filter) && !phone.contains(filter)) continue;
            User u = s.userByPhone(phone);
            if (u != null && u.uuid.equals(me.uuid)) continue;
            list.add(Json.obj("PhoneContact", phoneContact(s, me, name, phone, u),
                    "UserWrapper", u == null ? null : wrapper(req, u, me)));
        }
        int from = StartEndpoints.offset(req.param("OrderStr"), list.size());
        int to = Math.min(list.size(), from + PAGE);
        return Json.obj("PhoneContactWrapperList", list.subList(from, to), "OrderStr", String.valueOf(to));
    }

    private static Object parseOrNull(String text) {
        try {
            return Json.parse(text);
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static Map<String, Object> phoneContact(Store s, User me, String name, String phone, User u) {
        return Json.obj("SelfTelephone", me.telephone, "FriendTelephone", phone, "FriendName", name,
                "RegisterType", u == null ? 0 : 1, "InviteType", s.phoneInvites.contains(me.uuid + "/" + phone) ? 1 : 0,
                "IsValid", 1);
    }

    /** Telephone: sends the SMS invitation (printed on the log) and answers the PhoneContact. */
    static Object inviteByPhone(Req req) {
        Store s = req.store();
        User me = req.needUser();
        String phone = req.need("Telephone");
        if (s.userByPhone(phone) != null) throw new ApiError(-205, "该号码已注册");
        s.phoneInvites.add(me.uuid + "/" + phone);
        System.out.println("SMS to " + phone + ": " + me.nick + " invites you to Talvivan");
        String name = phone;
        for (Map<String, Object> entry : s.phoneBooks.getOrDefault(me.uuid, new ArrayList<>())) {
            if (phone.equals(Store.str(entry, "Telephone"))) name = Store.str(entry, "Name");
        }
        return Json.obj("PhoneContact", phoneContact(s, me, name, phone, null));
    }

    /** RoomName[, IsNotify]: whether the room notifies me (IsNotify 1) or is muted (0); notify sets it. */
    static Object roomNotify(Req req, boolean set) {
        Store s = req.store();
        User me = req.needUser();
        String key = me.uuid + "/" + ChatRelay.local(req.need("RoomName"));
        if (set) {
            int notify = req.intParam("IsNotify", -1);
            if (notify != 0 && notify != 1) throw new ApiError(-1, "参数有误 IsNotify");
            if (notify == 0) s.chatMuted.add(key); else s.chatMuted.remove(key);
        }
        return Json.obj("RoomName", req.param("RoomName"), "IsNotify", s.chatMuted.contains(key) ? 0 : 1);
    }
}
