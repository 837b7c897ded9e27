package stubserver;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import stubserver.Main.ApiError;
import stubserver.Main.Req;
import stubserver.Store.User;

/**
 * The stand-in server's endpoints of the "go together" cards (home/SwipeFlingFragment): the cards
 * are other users' want-go marks on the city's activities; a vote of 1 on a card marks the voter
 * as wanting to go too, and two users who voted 1 on each other's card of the same activity are a
 * match (the app's match popup and a one-to-one chat's top card); back takes the last vote back.
 * Also the real-name identity sent for review (left under review: no operator reviews here), the
 * follows of the recommended users, the cover of the user's own photo page and the inviter a new
 * user names by phone.
 */
final class MatchEndpoints {
    /** IsNameAuth / identity Status: passed, under review (UserIdentity.VerifyStatus). */
    static final int PASSED = 1, WAITING = 3;

    private MatchEndpoints() {
    }

    static void register(Main server) {
        server.route("/v6/activ/match/list/", MatchEndpoints::cards);
        server.route("/v6/activ/match/add/", MatchEndpoints::vote);
        server.route("/v6/activ/match/back/", MatchEndpoints::back);
        server.routePrefix("/v6/msg/activ/match/", MatchEndpoints::match);
        server.route("/v3/user/identity/commit/", MatchEndpoints::commitIdentity);
        server.route("/v3/user/favor/add/", MatchEndpoints::followAll);
        server.route("/v3/tourpic/myself/cover/", MatchEndpoints::setCover);
        server.route("/v3/user/inviteduser/source/", MatchEndpoints::inviter);
    }

    // ---- cards and matches

    private static Store.MatchVote vote(Store s, String voter, String auid, String uuid) {
        for (Store.MatchVote v : s.matchVotes) {
            if (v.voter.equals(voter) && v.auid.equals(auid) && v.uuid.equals(uuid)) return v;
        }
        return null;
    }

    private static boolean likes(Store s, String voter, String auid, String uuid) {
        Store.MatchVote v = vote(s, voter, auid, uuid);
        return v != null && v.like == 1;
    }

    private static Store.Interest interest(Store s, String auid, String uuid) {
        for (Store.Interest i : s.interests) {
            if (i.auid.equals(auid) && i.uuid.equals(uuid)) return i;
        }
        return null;
    }

    /**
     * ThemeId (a local theme, 0 all), GenderLimit (0 all, 1 male, 2 female), OrderType (0 newest
     * mark, 1 latest active user, 2 nearest user), OrderStr: the cards (InterestWrapperList of
     * UserWrapper, ActivWrapper, InterestTime, LikeTime, Reason, ExtentStr): other users' want-go
     * marks on the cookie city's activities on sale, less the cards the user already voted on.
     */
    static Object cards(Req req) {
        User me = req.needUser();
        Store s = req.store();
        int theme = req.intParam("ThemeId", 0);
        int gender = req.intParam("GenderLimit", 0);
        List<Store.Interest> found = new ArrayList<>();
        for (Store.Interest i : s.interests) {
            User u = s.users.get(i.uuid);
            Map<String, Object> a = s.activity(i.auid);
            if (u == null || a == null || u.uuid.equals(me.uuid)) continue;
            if (Store.num(a, "CityId") != req.cityId() || Store.num(a, "Status") != 1) continue;
            if (theme > 0 && Store.num(a, "ThemeIdMain") != theme && Store.num(a, "ThemeIdSub") != theme) continue;
            if (gender > 0 && u.gender != gender) continue;
            found.add(i);
        }
        switch (req.intParam("OrderType", 0)) {
            case 1:
                found.sort(Comparator.comparing((Store.Interest i) -> active(s.users.get(i.uuid))).reversed());
                break;
            case 2:
                found.sort(Comparator.comparingDouble(i -> distance(req, s, i.uuid)));
                break;
            default:
                found.sort(Comparator.comparing((Store.Interest i) -> i.time).reversed());
        }
        // the cursor counts the whole ordered list, so the cards voted on meanwhile shift nothing
        int at = StartEndpoints.offset(req.param("OrderStr"), found.size());
        List<Object> page = new ArrayList<>();
        for (; at < found.size() && page.size() < StartEndpoints.PAGE; at++) {
            Store.Interest i = found.get(at);
            if (vote(s, me.uuid, i.auid, i.uuid) == null) page.add(card(req, i, me));
        }
        return Json.obj("InterestWrapperList", page, "OrderStr", String.valueOf(at));
    }

    private static String active(User u) {
        String t = u.loginTime != null && u.loginTime.compareTo(u.updateTime) > 0 ? u.loginTime : u.updateTime;
        return t == null ? "" : t;
    }

    /** Kilometres from the cookie's position to the user's last known one. */
    private static double distance(Req req, Store s, String uuid) {
        double[] p = s.positions.get(uuid);
        return p == null ? Double.MAX_VALUE : StartEndpoints.distance(req.lng(), req.lat(), p[0], p[1]);
    }

    private static Map<String, Object> card(Req req, Store.Interest i, User me) {
        Store s = req.store();
        User u = s.users.get(i.uuid);
        Map<String, Object> act = s.activity(i.auid);
        Store.MatchVote theirs = vote(s, u.uuid, i.auid, me.uuid);
        String title = "「" + Store.str(act, "Title") + "」";
        String reason;
        if (interest(s, i.auid, me.uuid) != null) {
            reason = "你们都想去" + title;
        } else if (s.follow(me.uuid, u.uuid) != null) {
            reason = "你关注的TA想去" + title;
        } else if (u.liveCityId != 0 && u.liveCityId == req.cityId()) {
            reason = "同城的TA想去" + title;
        } else {
            reason = "TA想去" + title + "，找个伴一起吧";
        }
        double km = distance(req, s, u.uuid);
        return Json.obj("UserWrapper", Views.wrapper(req, u, me),
                "ActivWrapper", Views.activity(req, act, me),
                "InterestTime", i.time,
                "LikeTime", theirs != null && theirs.like == 1 ? theirs.time : "",
                "Reason", reason,
                "ExtentStr", km == Double.MAX_VALUE ? "" : String.format("%.1fkm", km));
    }

    /**
     * Auid, Uuid (the card's user), Type (1 go together, 0 pass): the session user's vote on the
     * card; a vote of 1 marks the user as wanting to go too. IsPass: the card's user had voted 1
     * on the user's card of the same activity, which makes a match (Match).
     */
    static Object vote(Req req) {
        User me = req.needUser();
        Store s = req.store();
        String auid = Store.str(ActivityEndpoints.activity(req, req.param("Auid")), "Auid");
        User other = s.users.get(req.need("Uuid"));
        if (other == null) throw new ApiError(-301, "用户不存在");
        if (other.uuid.equals(me.uuid)) throw new ApiError(-1, "不能对自己操作");
        int like = req.intParam("Type", -1);
        if (like != 0 && like != 1) throw new ApiError(-1, "参数有误 Type");
        Store.MatchVote v = vote(s, me.uuid, auid, other.uuid);
        if (v != null) undo(s, v);
        v = new Store.MatchVote();
        v.voter = me.uuid;
        v.auid = auid;
        v.uuid = other.uuid;
        v.like = like;
        v.time = Store.now();
        if (like == 1 && interest(s, auid, me.uuid) == null) {
            Store.Interest i = new Store.Interest();
            i.auid = auid;
            i.uuid = me.uuid;
            i.time = v.time;
            s.interests.add(i);
            v.marked = true;
        }
        s.matchVotes.add(v);
        boolean pass = like == 1 && likes(s, other.uuid, auid, me.uuid);
        Map<String, Object> data = Json.obj("IsPass", pass, "Match", pass ? matchView(s, auid, me, other) : null);
        return pass ? new Main.Said(data, "匹配成功") : data;
    }

    private static void undo(Store s, Store.MatchVote v) {
        s.matchVotes.remove(v);
        if (v.marked) s.interests.remove(interest(s, v.auid, v.voter));
    }

    /** Takes the session user's last vote back (and the want-go mark it made). IsPass: there was one. */
    static Object back(Req req) {
        User me = req.needUser();
        Store s = req.store();
        for (int i = s.matchVotes.size() - 1; i >= 0; i--) {
            Store.MatchVote v = s.matchVotes.get(i);
            if (!v.voter.equals(me.uuid)) continue;
            undo(s, v);
            return new Main.Said(Json.obj("IsPass", true, "Auid", v.auid, "Uuid", v.uuid), "已撤回上一次选择");
        }
        return new Main.Said(Json.obj("IsPass", false), "没有可撤回的选择");
    }

    private static Map<String, Object> matchView(Store s, String auid, User me, User other) {
        Store.MatchVote mine = vote(s, me.uuid, auid, other.uuid), theirs = vote(s, other.uuid, auid, me.uuid);
        return Json.obj("Auid", auid, "Uuid", me.uuid, "PartnerUuid", other.uuid,
                "CreateTime", mine.time.compareTo(theirs.time) >= 0 ? mine.time : theirs.time);
    }

    /**
     * /v6/msg/activ/match/{uuid}: the newest match of the session user with that user (Match,
     * OwnActivWrapper, PartnerActivWrapper: the activity both want to go to); no Match when none.
     */
    static Object match(Req req) {
        User me = req.needUser();
        Store s = req.store();
        User other = s.users.get(req.pathId);
        if (other == null) throw new ApiError(-301, "用户不存在");
        Map<String, Object> newest = null;
        for (Store.MatchVote v : s.matchVotes) {
            if (v.voter.equals(me.uuid) && v.uuid.equals(other.uuid) && v.like == 1 && likes(s, other.uuid, v.auid, me.uuid)
                    && s.activity(v.auid) != null) {
                Map<String, Object> m = matchView(s, v.auid, me, other);
                if (newest == null || Store.str(m, "CreateTime").compareTo(Store.str(newest, "CreateTime")) >= 0) newest = m;
            }
        }
        if (newest == null) return Json.obj();
        Map<String, Object> act = s.activity(Store.str(newest, "Auid"));
        return Json.obj("Match", newest, "OwnActivWrapper", Views.activity(req, act, me),
                "PartnerActivWrapper", Views.activity(req, act, me));
    }

    // ---- real-name identity, follows, cover, inviter

    private static Map<String, Object> identity(Req req, Map<String, Object> m) {
        String url = Views.fileUrl(req, Store.str(m, "IdCardUrl"));
        return Json.obj("Name", m.get("Name"), "IdNumber", m.get("IdNumber"), "IdCardUrl", url, "IdCardThumbUrl", url,
                "Status", m.get("Status"), "Reason", m.get("Reason"));
    }

    /** Name, IdNumber, IdCardUrl (the uploaded photo): kept under review; the user's IsNameAuth reads 3. */
    static Object commitIdentity(Req req) {
        User u = req.needUser();
        Store s = req.store();
        if (u.isNameAuth == PASSED) throw new ApiError(-431, "已通过实名认证");
        if (u.isNameAuth == WAITING) throw new ApiError(-430, "资料正在审核中，请耐心等待");
        Map<String, Object> m = Json.obj("Name", req.need("Name"), "IdNumber", req.need("IdNumber"),
                "IdCardUrl", req.need("IdCardUrl"), "Status", WAITING, "Reason", "", "CreateTime", Store.now());
        s.nameIdentities.put(u.uuid, m);
        u.isNameAuth = WAITING;
        u.updateTime = Store.now();
        return Json.obj("UserIdentity", identity(req, m), "User", Views.user(req, u, true));
    }

    /** FavorUuid (a JSON array of uuids): the session user follows each of them. */
    static Object followAll(Req req) {
        User me = req.needUser();
        Store s = req.store();
        Object parsed;
        try {
            parsed = Json.parse(req.need("FavorUuid"));
        } catch (RuntimeException e) {
            throw new ApiError(-1, "参数有误 FavorUuid");
        }
        if (!(parsed instanceof List)) throw new ApiError(-1, "参数有误 FavorUuid");
        List<User> targets = new ArrayList<>();
        for (Object o : (List<?>) parsed) {
            User u = s.users.get(String.valueOf(o));
            if (u == null) throw new ApiError(-301, "用户不存在");
            if (!u.uuid.equals(me.uuid) && !targets.contains(u)) targets.add(u);
        }
        List<Object> followed = new ArrayList<>();
        for (User u : targets) {
            if (s.follow(me.uuid, u.uuid) == null) {
                Store.Follow f = new Store.Follow();
                f.from = me.uuid;
                f.to = u.uuid;
                f.time = Store.now();
                s.follows.add(f);
                MeEndpoints.notify(s, u.uuid, me.uuid, MeEndpoints.NOTICE_FOCUS, me.uuid, "关注了你");
            }
            followed.add(Views.wrapper(req, u, me));
        }
        return Json.obj("UserWrapperList", followed);
    }

    /** CoverUrl: an uploaded picture as the cover of the session user's photo page. */
    static Object setCover(Req req) {
        User me = req.needUser();
        String url = req.need("CoverUrl");
        if (req.store().fileOf(url) == null) throw new ApiError(-1, "图片不存在，请重新上传");
        req.store().photoCovers.put(me.uuid, url);
        return Json.obj("CoverUrl", Views.fileUrl(req, url));
    }

    /** Telephone: the registered user who invited the session user; set once. */
    static Object inviter(Req req) {
        User me = req.needUser();
        Store s = req.store();
        User inviter = s.userByPhone(req.need("Telephone"));
        if (inviter == null) throw new ApiError(-201, "该手机号未注册");
        if (inviter.uuid.equals(me.uuid)) throw new ApiError(-1, "不能填写自己的手机号");
        if (s.invitedBy.containsKey(me.uuid)) throw new ApiError(-206, "已经填写过邀请人");
        s.invitedBy.put(me.uuid, inviter.uuid);
        return new Main.Said(Json.obj("InviterUserWrapper", Views.wrapper(req, inviter, me)), "提交成功");
    }
}
