package stubserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubserver.Main.ApiError;
import stubserver.Main.Req;
import stubserver.Store.Mark;
import stubserver.Store.User;

/**
 * The stand-in server's invitation endpoints: publishing one (its creator stakes the guarantee
 * coins), its detail, joining (the join coins go from the member to the creator) and quitting (the
 * creator's quit deletes it, giving the guarantee back when nobody had joined), the creator's
 * removing of a member, its group room (ChatRelay's room of its ChatRoomName, which holds its
 * creator and members), want-go marks,
 * comments and replies, shares, who joined and who wants to go, a user's own, joined and
 * want-go lists, an activity's invitations, and reports.
 */
final class InviteEndpoints {
    static final int MIN_GUARANTEE = 20;
    /** The Status of an invitation that is gone (the app's chat screen knows it). */
    static final int DELETED = -57;

    private InviteEndpoints() {
    }

    static void register(Main server) {
        server.route("/v6/invite/publish/", InviteEndpoints::publish);
        server.routePrefix("/v6/invite/detail/", req -> Views.invite(req, invite(req, req.pathId), req.user()));
        server.route("/v6/invite/join/", InviteEndpoints::join);
        server.route("/v6/invite/quit/", InviteEndpoints::quit);
        server.route("/v6/invite/kick/", InviteEndpoints::kick);
        server.route("/v6/invite/join/list/", InviteEndpoints::members);
        server.route("/v6/invite/interest/add/", req -> wantGo(req, true));
        server.route("/v6/invite/interest/del/", req -> wantGo(req, false));
        server.route("/v6/invite/interest/list/", InviteEndpoints::wantGoList);
        server.route("/v6/invite/comment/add/", InviteEndpoints::addComment);
        server.route("/v6/invite/comment/list/", InviteEndpoints::comments);
        server.route("/v6/invite/comment/del/", InviteEndpoints::deleteComment);
        server.route("/v6/invite/share/add/", InviteEndpoints::share);
        server.route("/v6/user/invite/publish/list/", req -> userList(req, 0));
        server.route("/v6/user/invite/join/list/", req -> userList(req, 1));
        server.route("/v6/user/invite/interest/list/", req -> userList(req, 2));
        server.route("/v6/activ/invite/list/", InviteEndpoints::activityInvites);
    }

    private static Map<String, Object> invite(Req req, String iuid) {
        Map<String, Object> inv = req.store().invite(iuid);
        if (inv == null) throw new ApiError(DELETED, "该邀约已删除");
        return inv;
    }

    /** The want-go, member and comment counts kept on the invitation (the lists sort by them). */
    private static void recount(Store s, Map<String, Object> inv) {
        String iuid = Store.str(inv, "Iuid");
        int comments = 0;
        for (Store.InviteComment c : s.inviteComments) if (c.iuid.equals(iuid)) comments++;
        inv.put("InterestNum", Store.count(s.inviteInterests, iuid));
        inv.put("JoinNum", Store.count(s.inviteJoins, iuid));
        inv.put("CommentNum", comments);
        inv.put("UpdateTime", Store.now());
    }

    /** The invitation's fields as the app sends them; its guarantee is taken from the creator's coins. */
    static Object publish(Req req) {
        User u = req.needUser();
        Store s = req.store();
        String start = req.need("StartTime");
        String dest = req.need("DestName");
        String brief = req.need("InviteBrief");
        int assure = req.intParam("AssureCoins", 0);
        int require = req.intParam("RequireCoins", 0);
        if (assure < MIN_GUARANTEE) throw new ApiError(-310, "担保币不能少于" + MIN_GUARANTEE);
        if (require < 0 || require > assure / 2) throw new ApiError(-311, "参加所需乐游币不能超过担保币的一半");
        if (u.coins < assure) throw new ApiError(-312, "乐游币不足，当前" + u.coins);
        Map<String, Object> main = s.theme(req.intParam("ThemeIdMain", 0));
        Map<String, Object> sub = s.theme(req.intParam("ThemeIdSub", 0));
        Map<String, Object> theme = sub != null ? sub : main;
        Map<String, Object> city = s.city(req.intParam("DepartCityId", 0));
        List<String> photos = new ArrayList<>();
        String raw = req.param("PhotoUrlList");
        Object sent = Json.parse(raw == null || raw.trim().isEmpty() ? "[]" : raw);
        if (sent instanceof List) {
            for (Object p : (List<?>) sent) if (p != null && !p.toString().isEmpty()) photos.add(p.toString());
        }
        if (photos.isEmpty() && theme != null) photos.add(req.url(Store.str(theme, "CoverUrl")));
        String iuid = s.token(16);
        String now = Store.now();
        Map<String, Object> inv = Json.obj("Iuid", iuid, "Title", req.params.getOrDefault("Title", ""),
                "Type", req.intParam("Type", 1), "CreateTime", now, "UpdateTime", now,
                "PhotoUrls", photos, "ThumbPhotoUrls", photos, "ActivAuid", req.param("ActivAuid"),
                "ChatRoomName", iuid, "ChatRoomTitle", req.params.getOrDefault("Title", ""),
                "ThemeIdMain", req.intParam("ThemeIdMain", 0), "ThemeIdSub", req.intParam("ThemeIdSub", 0),
                "ThemeTitle", theme == null ? "" : theme.get("Title"),
                "ThemeTitleMain", main == null ? "" : main.get("Title"),
                "ThemeTitleSub", sub == null ? "" : sub.get("Title"),
                "StartTime", start, "EndTime", req.params.getOrDefault("EndTime", ""),
                "DaysLong", days(req.intParam("DaysLong", 0), start, req.param("EndTime")),
                "DepartCityId", req.intParam("DepartCityId", 0),
                "DepartName", city == null ? "" : city.get("CityName"),
                "DestNames", dest, "DestNameStr", dest, "InviteBrief", brief,
                "TagIdMain", req.intParam("TagIdMain", 0), "TagIdSub", req.intParam("TagIdSub", 0),
                "TagTitleMain", tagTitle(s, req.intParam("TagIdMain", 0)),
                "TagTitleSub", tagTitle(s, req.intParam("TagIdSub", 0)),
                "CostType", req.intParam("CostType", 0), "GenderLimit", req.intParam("GenderLimit", 0),
                "AssureCoins", assure, "RequireCoins", require, "ViewPermit", req.intParam("ViewPermit", 0),
                "PersonLimit", req.intParam("PersonLimit", 0), "PublishPlace", "",
                "TimeAdjust", req.intParam("TimeAdjust", 0), "BringPeople", req.intParam("BringPeople", 0),
                "_Creator", u.uuid, "_CityId", city != null ? Store.num(city, "CityId") : req.cityId(),
                "_Lng", req.lng(), "_Lat", req.lat());
        u.coins -= assure;
        s.invites.add(inv);
        room(s, inv).add(ChatRelay.local(u.chatAccount));
        recount(s, inv);
        return Views.invite(req, inv, u);
    }

    /** The invitation's group room: the chat accounts in it. */
    private static java.util.Set<String> room(Store s, Map<String, Object> inv) {
        return s.chatRooms.computeIfAbsent(ChatRelay.local(Store.str(inv, "ChatRoomName")), k -> new java.util.LinkedHashSet<>());
    }

    /** The days sent, else the days from the start date to the end date, both counted. */
    private static int days(int sent, String start, String end) {
        try {
            if (sent > 0 || end == null || end.length() < 10) return Math.max(0, sent);
            long days = java.time.temporal.ChronoUnit.DAYS.between(java.time.LocalDate.parse(start.substring(0, 10)),
                    java.time.LocalDate.parse(end.substring(0, 10)));
            return days < 0 ? 0 : (int) days + 1;
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static String tagTitle(Store s, int tagId) {
        Map<String, Object> tag = Store.byId(s.inviteTags, "TagId", tagId);
        return tag == null ? "" : Store.str(tag, "Title");
    }

    /** Iuid: the session user joins, paying the join coins to the creator. */
    static Object join(Req req) {
        User u = req.needUser();
        Store s = req.store();
        Map<String, Object> inv = invite(req, req.need("Iuid"));
        String iuid = Store.str(inv, "Iuid");
        User creator = s.users.get(Store.str(inv, "_Creator"));
        if (u == creator) throw new ApiError(-320, "不能加入自己发起的邀约");
        if (Store.mark(s.inviteJoins, iuid, u.uuid) == null) {
            int gender = Store.num(inv, "GenderLimit");
            if (gender > 0 && u.gender != gender) throw new ApiError(-321, gender == 1 ? "仅限男生加入" : "仅限女生加入");
            int price = Store.num(inv, "RequireCoins");
            if (u.coins < price) throw new ApiError(-322, "乐游币不足，加入需要" + price);
            u.coins -= price;
            if (creator != null) creator.coins += price;
            Mark m = new Mark();
            m.iuid = iuid;
            m.uuid = u.uuid;
            m.time = Store.now();
            s.inviteJoins.add(m);
            room(s, inv).add(ChatRelay.local(u.chatAccount));
            recount(s, inv);
        }
        return Views.invite(req, inv, u);
    }

    /**
     * Iuid: a member leaves (the join coins stay paid); the creator's quit deletes the invitation
     * with its marks and comments, and gives the guarantee back when nobody had joined.
     */
    static Object quit(Req req) {
        User u = req.needUser();
        Store s = req.store();
        Map<String, Object> inv = invite(req, req.need("Iuid"));
        String iuid = Store.str(inv, "Iuid");
        if (u.uuid.equals(inv.get("_Creator"))) {
            if (Store.count(s.inviteJoins, iuid) == 0) u.coins += Store.num(inv, "AssureCoins");
            s.invites.remove(inv);
            s.inviteJoins.removeIf(m -> m.iuid.equals(iuid));
            s.inviteInterests.removeIf(m -> m.iuid.equals(iuid));
            s.inviteComments.removeIf(c -> c.iuid.equals(iuid));
            s.chatRooms.remove(ChatRelay.local(Store.str(inv, "ChatRoomName")));
            return Json.obj("Iuid", iuid, "Deleted", 1);
        }
        Mark m = Store.mark(s.inviteJoins, iuid, u.uuid);
        if (m == null) throw new ApiError(-323, "你还没有加入该邀约");
        s.inviteJoins.remove(m);
        room(s, inv).remove(ChatRelay.local(u.chatAccount));
        recount(s, inv);
        return Json.obj("Iuid", iuid, "Deleted", 0);
    }

    /** Iuid, Uuid: the creator removes a member from the invitation and from its group room; answers the invitation. */
    static Object kick(Req req) {
        User u = req.needUser();
        Store s = req.store();
        Map<String, Object> inv = invite(req, req.need("Iuid"));
        String iuid = Store.str(inv, "Iuid");
        if (!u.uuid.equals(inv.get("_Creator"))) throw new ApiError(-324, "只有发起人可以移出成员");
        Mark m = Store.mark(s.inviteJoins, iuid, req.need("Uuid"));
        if (m == null) throw new ApiError(-323, "该用户没有加入该邀约");
        s.inviteJoins.remove(m);
        recount(s, inv);
        User kicked = s.users.get(m.uuid);
        if (kicked != null) room(s, inv).remove(ChatRelay.local(kicked.chatAccount));
        return Views.invite(req, inv, u);
    }

    /** Iuid: the creator, then the members in the order they joined (UserWrapperList). */
    static Object members(Req req) {
        Store s = req.store();
        Map<String, Object> inv = invite(req, req.need("Iuid"));
        User viewer = req.user();
        List<Object> list = new ArrayList<>();
        User creator = s.users.get(Store.str(inv, "_Creator"));
        if (creator != null) list.add(Views.wrapper(req, creator, viewer));
        for (Mark m : s.inviteJoins) {
            User u = s.users.get(m.uuid);
            if (m.iuid.equals(inv.get("Iuid")) && u != null) list.add(Views.wrapper(req, u, viewer));
        }
        return Json.obj("UserWrapperList", list);
    }

    /** Iuid: marks (or unmarks) that the session user wants to go; answers the invitation. */
    static Object wantGo(Req req, boolean add) {
        User u = req.needUser();
        Store s = req.store();
        Map<String, Object> inv = invite(req, req.need("Iuid"));
        String iuid = Store.str(inv, "Iuid");
        Mark m = Store.mark(s.inviteInterests, iuid, u.uuid);
        if (add && m == null) {
            m = new Mark();
            m.iuid = iuid;
            m.uuid = u.uuid;
            m.time = Store.now();
            s.inviteInterests.add(m);
        } else if (!add && m != null) {
            s.inviteInterests.remove(m);
        }
        recount(s, inv);
        return Views.invite(req, inv, u);
    }

    /** Iuid, OrderStr: who wants to go, newest first (InterestWrapperList of InterestRecord). */
    static Object wantGoList(Req req) {
        Store s = req.store();
        Map<String, Object> inv = invite(req, req.need("Iuid"));
        User viewer = req.user();
        List<Object> all = new ArrayList<>();
        for (int i = s.inviteInterests.size() - 1; i >= 0; i--) {
            Mark m = s.inviteInterests.get(i);
            User u = s.users.get(m.uuid);
            if (m.iuid.equals(inv.get("Iuid")) && u != null) {
                all.add(Json.obj("UserWrapper", Views.wrapper(req, u, viewer), "InterestTime", m.time));
            }
        }
        return page(req, all, "InterestWrapperList");
    }

    /** Iuid, Content, ReplyCuid (optional: the comment answered). */
    static Object addComment(Req req) {
        User u = req.needUser();
        Store s = req.store();
        Map<String, Object> inv = invite(req, req.need("Iuid"));
        String content = req.need("Content");
        if (content.length() > 500) throw new ApiError(-330, "留言不能超过500字");
        Store.InviteComment c = new Store.InviteComment();
        String reply = req.param("ReplyCuid");
        if (reply != null && !reply.trim().isEmpty()) {
            c.replyTo = comment(s, reply.trim());
            if (c.replyTo == null || !c.replyTo.iuid.equals(inv.get("Iuid"))) throw new ApiError(-331, "回复的留言不存在");
        }
        c.cuid = s.nextCuid();
        c.iuid = Store.str(inv, "Iuid");
        c.uuid = u.uuid;
        c.content = content;
        c.time = Store.now();
        s.inviteComments.add(c);
        recount(s, inv);
        return Json.obj("InviteCommentWrapper", Views.inviteComment(req, c, u));
    }

    private static Store.InviteComment comment(Store s, String cuid) {
        for (Store.InviteComment c : s.inviteComments) if (c.cuid.equals(cuid)) return c;
        return null;
    }

    /** Iuid, OrderStr: the comments, newest first (InviteCommentList). */
    static Object comments(Req req) {
        Store s = req.store();
        Map<String, Object> inv = invite(req, req.need("Iuid"));
        User viewer = req.user();
        List<Object> all = new ArrayList<>();
        for (int i = s.inviteComments.size() - 1; i >= 0; i--) {
            Store.InviteComment c = s.inviteComments.get(i);
            if (c.iuid.equals(inv.get("Iuid"))) all.add(Views.inviteComment(req, c, viewer));
        }
        return page(req, all, "InviteCommentList");
    }

    /** Cuid: its author or the invitation's creator deletes a comment. */
    static Object deleteComment(Req req) {
        User u = req.needUser();
        Store s = req.store();
        Store.InviteComment c = comment(s, req.need("Cuid"));
        if (c == null) throw new ApiError(-332, "留言不存在");
        Map<String, Object> inv = s.invite(c.iuid);
        if (!u.uuid.equals(c.uuid) && (inv == null || !u.uuid.equals(inv.get("_Creator")))) {
            throw new ApiError(-333, "只能删除自己的留言");
        }
        s.inviteComments.remove(c);
        for (Store.InviteComment other : s.inviteComments) {
            if (other.replyTo == c) other.replyTo = null;
        }
        if (inv != null) recount(s, inv);
        return Json.obj("Cuid", c.cuid);
    }

    /** Iuid: counts a share of the invitation (isPass: whether it earned anything; it never does here). */
    static Object share(Req req) {
        Map<String, Object> inv = invite(req, req.need("Iuid"));
        inv.put("_ShareNum", Store.num(inv, "_ShareNum") + 1);
        return new Main.Said(Json.obj("Iuid", inv.get("Iuid"), "isPass", false), "分享成功");
    }

    /** OrderStr: the session user's own (0), joined (1) or want-go (2) invitations, newest first. */
    static Object userList(Req req, int kind) {
        User u = req.needUser();
        Store s = req.store();
        List<Object> all = new ArrayList<>();
        if (kind == 0) {
            for (int i = s.invites.size() - 1; i >= 0; i--) {
                if (u.uuid.equals(s.invites.get(i).get("_Creator"))) all.add(Views.invite(req, s.invites.get(i), u));
            }
        } else {
            List<Mark> marks = kind == 1 ? s.inviteJoins : s.inviteInterests;
            for (int i = marks.size() - 1; i >= 0; i--) {
                Map<String, Object> inv = s.invite(marks.get(i).iuid);
                if (marks.get(i).uuid.equals(u.uuid) && inv != null) all.add(Views.invite(req, inv, u));
            }
        }
        return page(req, all, "InviteWrapperList");
    }

    /** Auid, OrderStr: the invitations made for an activity, newest first. */
    static Object activityInvites(Req req) {
        Store s = req.store();
        String auid = req.need("Auid");
        User viewer = req.user();
        List<Object> all = new ArrayList<>();
        for (int i = s.invites.size() - 1; i >= 0; i--) {
            if (auid.equals(s.invites.get(i).get("ActivAuid"))) all.add(Views.invite(req, s.invites.get(i), viewer));
        }
        return page(req, all, "InviteWrapperList");
    }

    /** One page of a list by the OrderStr cursor (the offset of the next page). */
    static Object page(Req req, List<Object> all, String key) {
        int from = StartEndpoints.offset(req.param("OrderStr"), all.size());
        int to = Math.min(all.size(), from + StartEndpoints.PAGE);
        return Json.obj(key, new ArrayList<>(all.subList(from, to)), "OrderStr", String.valueOf(to));
    }
}
