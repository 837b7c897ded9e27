package stubserver;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.CRC32;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import stubserver.Main.ApiError;
import stubserver.Main.Req;
import stubserver.Store.User;

/**
 * The stand-in server's endpoints of the Me tab and of other people: delivery addresses, coins
 * and their tasks, rating the app, the school search, visits, notifications, push settings,
 * follow and unfollow (the followed user is notified), remark names, muting, reports, and
 * recommended and nearby people.
 */
final class MeEndpoints {
    static final int PAGE = 10;
    /** The Notice Type of "someone followed you" (the app opens the follower's page for it). */
    static final int NOTICE_FOCUS = 6;
    /** Notice Types about photos, listed by /v6/msg/notify/photo/list/ rather than /v6/msg/notify/list/. */
    static final int[] PHOTO_NOTICES = {7, 15, 16};

    /** The coin tasks: Type, title, coins; 1..14 earn, 201..205 cost. */
    static final Object[][] TASKS = {
            {1, "完善个人资料", 20}, {2, "更新每周计划", 5}, {3, "每日登录", 2}, {4, "参加本地活动", 10},
            {5, "读取通讯录", 10}, {6, "关联日历", 5}, {7, "分享活动", 5}, {8, "分享邀约", 5},
            {9, "邀请好友", 20}, {10, "评价应用", 10}, {11, "发布分享", 5}, {12, "发表评论", 2},
            {13, "评价活动", 5}, {14, "购买活动", 10},
            {201, "被禁言", -50}, {202, "被举报并删除内容", -20}, {203, "被举报警告", -10},
            {204, "被举报封号", -100}, {205, "被举报关闭活动", -30}};
    static final int TASK_PROFILE = 1, TASK_DAILY_LOGIN = 3, TASK_RATE_APP = 10;

    private MeEndpoints() {
    }

    static void register(Main server) {
        server.route("/v6/user/address/list/", MeEndpoints::addressList);
        server.route("/v6/user/address/add/", MeEndpoints::addAddress);
        server.route("/v6/user/address/default/", MeEndpoints::defaultAddress);
        server.route("/v6/user/address/del/", MeEndpoints::deleteAddress);
        server.route("/v6/user/coins/list/", MeEndpoints::coins);
        server.route("/v6/app/talvivan/eval/", MeEndpoints::rateApp);
        server.routePrefix("/v6/app/search/school/", MeEndpoints::searchSchool);
        server.routePrefix("/v6/user/recent/visit/add/", MeEndpoints::addVisit);
        server.route("/v6/user/recent/visit/list/", MeEndpoints::visitors);
        server.route("/v6/msg/notify/list/", req -> notices(req, false));
        server.route("/v6/msg/notify/photo/list/", req -> notices(req, true));
        server.route("/v6/user/notify/update/", MeEndpoints::updatePushSettings);
        server.route("/v6/user/focus/add/", MeEndpoints::follow);
        server.route("/v6/user/focus/del/", MeEndpoints::unfollow);
        server.route("/v6/user/focus/remark/", MeEndpoints::remark);
        server.route("/v6/user/quiet/add/", req -> quiet(req, true));
        server.route("/v6/user/quiet/cancel/", req -> quiet(req, false));
        server.route("/v6/user/quiet/status/", req -> quiet(req, null));
        server.route("/v6/user/report/", MeEndpoints::report);
        server.route("/v6/msg/rcmd/talvivan/list/", MeEndpoints::recommended);
        server.route("/v6/msg/rcmd/nearby/list/", MeEndpoints::nearby);
    }

    // ---- delivery addresses

    private static List<Store.Address> addressesOf(Store s, String uuid) {
        List<Store.Address> out = new ArrayList<>();
        for (Store.Address a : s.addresses) if (a.owner.equals(uuid)) out.add(a);
        out.sort(Comparator.comparingInt((Store.Address a) -> -a.isDefault).thenComparing(a -> a.time));
        return out;
    }

    private static Store.Address address(Req req, User u) {
        String uid = req.need("AddrUid");
        for (Store.Address a : req.store().addresses) {
            if (a.addrUid.equals(uid) && a.owner.equals(u.uuid)) return a;
        }
        throw new ApiError(-401, "收货地址不存在");
    }

    static Object addressList(Req req) {
        User u = req.needUser();
        List<Object> list = new ArrayList<>();
        for (Store.Address a : addressesOf(req.store(), u.uuid)) list.add(Views.address(req, a));
        return Json.obj("UserAddrList", list);
    }

    /** AddrUid (empty for a new one), Name, Telephone, IdCard, CityId, AddrDetail. The first address is the default. */
    static Object addAddress(Req req) {
        User u = req.needUser();
        Store s = req.store();
        String name = req.need("Name");
        String phone = req.need("Telephone");
        if (!phone.matches("1\\d{10}")) throw new ApiError(-200, "手机号码格式不正确");
        int cityId = req.intParam("CityId", 0);
        if (s.city(cityId) == null) throw new ApiError(-1, "请选择所在地区");
        String detail = req.need("AddrDetail");
        String idCard = req.param("IdCard") == null ? "" : req.param("IdCard").trim();
        if (!idCard.isEmpty() && !idCard.matches("\\d{17}[\\dXx]")) throw new ApiError(-1, "身份证号码格式不正确");
        Store.Address a;
        String uid = req.param("AddrUid");
        if (uid == null || uid.trim().isEmpty()) {
            a = new Store.Address();
            a.addrUid = s.token(8);
            a.owner = u.uuid;
            a.time = Store.now();
            a.isDefault = addressesOf(s, u.uuid).isEmpty() ? 1 : 0;
            s.addresses.add(a);
        } else {
            a = address(req, u);
        }
        a.name = name;
        a.telephone = phone;
        a.idCard = idCard;
        a.cityId = cityId;
        a.addrDetail = detail;
        return Json.obj("UserAddr", Views.address(req, a));
    }

    static Object defaultAddress(Req req) {
        User u = req.needUser();
        Store.Address chosen = address(req, u);
        for (Store.Address a : addressesOf(req.store(), u.uuid)) a.isDefault = a == chosen ? 1 : 0;
        return Json.obj("UserAddr", Views.address(req, chosen));
    }

    /** Deleting the default makes the oldest remaining address the default. */
    static Object deleteAddress(Req req) {
        User u = req.needUser();
        Store s = req.store();
        Store.Address gone = address(req, u);
        s.addresses.remove(gone);
        List<Store.Address> left = addressesOf(s, u.uuid);
        if (gone.isDefault == 1 && !left.isEmpty()) {
            left.sort(Comparator.comparing(a -> a.time));
            left.get(0).isDefault = 1;
        }
        return Json.obj("AddrUid", gone.addrUid);
    }

    // ---- coins

    static boolean earned(Store s, String uuid, int type, boolean today) {
        for (Store.CoinRecord r : s.coinRecords) {
            if (r.uuid.equals(uuid) && r.type == type
                    && (!today || r.time.startsWith(LocalDate.now().toString()))) return true;
        }
        return false;
    }

    static Object[] task(int type) {
        for (Object[] t : TASKS) if ((int) t[0] == type) return t;
        throw new IllegalArgumentException("no task " + type);
    }

    /** Books a task's coins to the user. */
    static void earn(Store s, User u, int type) {
        Store.CoinRecord r = new Store.CoinRecord();
        r.uuid = u.uuid;
        r.type = type;
        r.coins = (int) task(type)[2];
        r.time = Store.now();
        s.coinRecords.add(r);
        u.coins += r.coins;
    }

    private static boolean profileComplete(User u) {
        return !u.nick.isEmpty() && !u.birthday.isEmpty() && u.stature > 0 && u.liveCityId != 0
                && !u.industry.isEmpty() && !u.school.isEmpty();
    }

    /**
     * The user's coins and the tasks (ObtainList earns, DeductionList costs), each with IsDone.
     * The tasks whose facts are kept here are settled first: a complete profile, today's login.
     */
    static Object coins(Req req) {
        User u = req.needUser();
        Store s = req.store();
        if (profileComplete(u) && !earned(s, u.uuid, TASK_PROFILE, false)) earn(s, u, TASK_PROFILE);
        if (u.loginTime != null && u.loginTime.startsWith(LocalDate.now().toString())
                && !earned(s, u.uuid, TASK_DAILY_LOGIN, true)) {
            earn(s, u, TASK_DAILY_LOGIN);
        }
        List<Object> obtain = new ArrayList<>(), deduct = new ArrayList<>();
        for (Object[] t : TASKS) {
            int type = (int) t[0];
            boolean done = earned(s, u.uuid, type, type == TASK_DAILY_LOGIN);
            (type > 200 ? deduct : obtain).add(Views.task(t, done));
        }
        return Json.obj("Coins", u.coins, "ObtainList", obtain, "DeductionList", deduct);
    }

    /** The user rated the app: the task's coins, once. */
    static Object rateApp(Req req) {
        User u = req.needUser();
        if (!earned(req.store(), u.uuid, TASK_RATE_APP, false)) earn(req.store(), u, TASK_RATE_APP);
        return Json.obj("Coins", u.coins);
    }

    // ---- school search

    /** /v6/app/search/school/{keyword}: the seed's schools and those users entered that contain it. */
    static Object searchSchool(Req req) {
        String keyword = java.net.URLDecoder.decode(req.pathId, StandardCharsets.UTF_8).trim();
        List<String> names = new ArrayList<>(req.store().schools);
        for (User u : req.store().users.values()) {
            if (!u.school.isEmpty() && !names.contains(u.school)) names.add(u.school);
        }
        List<Object> found = new ArrayList<>();
        for (String n : names) if (n.contains(keyword)) found.add(n);
        return Json.obj("SchoolList", found);
    }

    // ---- visits

    /** /v6/user/recent/visit/add/{uuid}: the session user visited that user's page (one's own page is no visit). */
    static Object addVisit(Req req) {
        User u = req.needUser();
        User host = req.store().users.get(req.pathId);
        if (host == null) throw new ApiError(-301, "用户不存在");
        if (!host.uuid.equals(u.uuid)) {
            Store.Visit v = new Store.Visit();
            v.visitor = u.uuid;
            v.host = host.uuid;
            v.time = Store.now();
            req.store().visits.add(v);
        }
        return Json.obj("Uuid", host.uuid);
    }

    /** The session user's visitors, each once with their last visit, newest first. */
    static Object visitors(Req req) {
        User u = req.needUser();
        Store s = req.store();
        Map<String, Store.Visit> last = new HashMap<>();
        for (Store.Visit v : s.visits) {
            if (v.host.equals(u.uuid) && (!last.containsKey(v.visitor) || v.time.compareTo(last.get(v.visitor).time) >= 0)) {
                last.put(v.visitor, v);
            }
        }
        List<Store.Visit> list = new ArrayList<>(last.values());
        list.sort(Comparator.comparing((Store.Visit v) -> v.time).reversed());
        int from = StartEndpoints.offset(req.param("OrderStr"), list.size());
        int to = Math.min(list.size(), from + PAGE);
        List<Object> page = new ArrayList<>();
        for (Store.Visit v : list.subList(from, to)) {
            page.add(Json.obj("UserRecentVisit", Json.obj("CreateTime", v.time, "IsDeal", 0),
                    "User", Views.user(req, s.users.get(v.visitor), false)));
        }
        return Json.obj("UserRecentVisitWrapperList", page, "OrderStr", String.valueOf(to));
    }

    // ---- notifications

    /** Adds a notice for to; from is the user who caused it ("" for the system). */
    static void notify(Store s, String to, String from, int type, String guid, String content) {
        Store.Notice n = new Store.Notice();
        n.nuid = s.token(8);
        n.to = to;
        n.from = from;
        n.type = type;
        n.guid = guid;
        n.content = content;
        n.time = Store.now();
        s.notices.add(n);
    }

    private static boolean isPhotoNotice(Store.Notice n) {
        for (int t : PHOTO_NOTICES) if (n.type == t) return true;
        return false;
    }

    /**
     * The session user's notices (photo ones or the others), newest first, paged by OrderStr;
     * listing them marks them read. Each is given in both forms the app reads: Notification2
     * (UserNotification, or UserNotifications for photos) and Message2 (NotifyWrapperList).
     */
    static Object notices(Req req, boolean photos) {
        User u = req.needUser();
        Store s = req.store();
        List<Store.Notice> list = new ArrayList<>();
        for (Store.Notice n : s.notices) {
            if (n.to.equals(u.uuid) && isPhotoNotice(n) == photos) list.add(n);
        }
        list.sort(Comparator.comparing((Store.Notice n) -> n.time).reversed());
        int from = StartEndpoints.offset(req.param("OrderStr"), list.size());
        int to = Math.min(list.size(), from + PAGE);
        List<Object> rows = new ArrayList<>(), wrappers = new ArrayList<>();
        for (Store.Notice n : list.subList(from, to)) {
            User sender = s.users.get(n.from == null || n.from.isEmpty() ? s.systemUuid : n.from);
            rows.add(Views.notification(req, n, sender));
            wrappers.add(Views.notifyWrapper(req, n, sender, u));
            n.read = true;
        }
        return Json.obj(photos ? "UserNotifications" : "UserNotification", rows, "NotifyWrapperList", wrappers,
                "OrderStr", String.valueOf(to), "RedDot", Views.userStats(s, u));
    }

    // ---- push settings

    static final String[] PUSH_KEYS = {"InviteComment", "InviteInterest", "InviteJoin", "PhotoComment", "PhotoLike",
            "PhotoShare", "UserFocus", "FocusLive", "Authentication", "RcmdToContact", "VideoAutoPlay"};

    /** Each flag sent (0 or 1) replaces the stored one; answers all of them (UserNotify). */
    static Object updatePushSettings(Req req) {
        User u = req.needUser();
        Map<String, Object> settings = req.store().pushSettings.computeIfAbsent(u.uuid, k -> new java.util.LinkedHashMap<>());
        for (String key : PUSH_KEYS) {
            int v = req.intParam(key, settings.containsKey(key) ? (int) settings.get(key) : 1);
            if (v != 0 && v != 1) throw new ApiError(-1, "参数有误 " + key);
            settings.put(key, v);
        }
        return Json.obj("UserNotify", settings);
    }

    // ---- follows, remarks, mutes, reports

    private static User target(Req req, User self) {
        User other = req.store().users.get(req.need("Uuid"));
        if (other == null) throw new ApiError(-301, "用户不存在");
        if (other.uuid.equals(self.uuid)) throw new ApiError(-1, "不能对自己操作");
        return other;
    }

    /** Uuid, IsNotify: the session user follows Uuid, who is told so. */
    static Object follow(Req req) {
        User u = req.needUser();
        User other = target(req, u);
        Store s = req.store();
        if (s.follow(u.uuid, other.uuid) == null) {
            Store.Follow f = new Store.Follow();
            f.from = u.uuid;
            f.to = other.uuid;
            f.time = Store.now();
            f.isNotify = req.intParam("IsNotify", 0);
            s.follows.add(f);
            notify(s, other.uuid, u.uuid, NOTICE_FOCUS, u.uuid, "关注了你");
        }
        return Json.obj("FocusUserWrapper", Views.wrapper(req, other, u));
    }

    static Object unfollow(Req req) {
        User u = req.needUser();
        User other = target(req, u);
        Store s = req.store();
        s.follows.remove(s.follow(u.uuid, other.uuid));
        return Json.obj("FocusUserWrapper", Views.wrapper(req, other, u));
    }

    /** Uuid, Remark: the name the session user gives a user they follow ("" clears it). */
    static Object remark(Req req) {
        User u = req.needUser();
        User other = target(req, u);
        Store.Follow f = req.store().follow(u.uuid, other.uuid);
        if (f == null) throw new ApiError(-1, "关注后才能设置备注");
        String remark = req.param("Remark") == null ? "" : req.param("Remark").trim();
        if (remark.length() > 20) throw new ApiError(-1, "备注不能超过20个字");
        f.remark = remark;
        return Json.obj("Uuid", other.uuid, "Remark", remark);
    }

    /** Uuid: mute (on true), unmute (false) or ask (null); answers IsQuiet. */
    static Object quiet(Req req, Boolean on) {
        User u = req.needUser();
        User other = target(req, u);
        String key = u.uuid + "/" + other.uuid;
        if (Boolean.TRUE.equals(on)) req.store().quiet.add(key);
        if (Boolean.FALSE.equals(on)) req.store().quiet.remove(key);
        Map<String, Object> data = Json.obj("Uuid", other.uuid, "IsQuiet", req.store().quiet.contains(key) ? 1 : 0);
        return on == null ? data : new Main.Said(data, on ? "已屏蔽" : "已取消屏蔽");
    }

    /** Type, Guid (what is reported), ReportReason (required), ReportDesc, PhotoUrlList. */
    static Object report(Req req) {
        User u = req.needUser();
        String reason = req.need("ReportReason");
        Map<String, Object> r = Json.obj("Type", req.intParam("Type", 0), "Guid", req.need("Guid"),
                "ReportReason", reason, "ReportDesc", req.param("ReportDesc") == null ? "" : req.param("ReportDesc"),
                "PhotoUrlList", req.param("PhotoUrlList") == null ? "" : req.param("PhotoUrlList"),
                "Reporter", u.uuid, "CreateTime", Store.now());
        req.store().reports.add(r);
        System.out.println("report of " + r.get("Guid") + " (type " + r.get("Type") + ") by " + u.uuid);
        return new Main.Said(r, "举报成功");
    }

    // ---- people

    /** Users the session user might follow: not followed yet, the same city first, the newest first. */
    static Object recommended(Req req) {
        User u = req.needUser();
        Store s = req.store();
        List<User> list = new ArrayList<>();
        for (User o : s.users.values()) {
            if (!o.uuid.equals(u.uuid) && !o.uuid.equals(s.systemUuid) && s.follow(u.uuid, o.uuid) == null) list.add(o);
        }
        java.util.Collections.reverse(list);
        list.sort(Comparator.comparingInt((User o) -> o.liveCityId == u.liveCityId && u.liveCityId != 0 ? 0 : 1));
        List<Object> out = new ArrayList<>();
        for (User o : list.subList(0, Math.min(20, list.size()))) {
            Map<String, Object> w = Views.wrapper(req, o, u);
            int fans = s.countFans(o.uuid);
            w.put("RcmdReason", o.liveCityId == u.liveCityId && u.liveCityId != 0 ? "同城" : fans > 0 ? fans + "人关注" : "新加入");
            out.add(w);
        }
        return Json.obj("UserWrapperList", out, "OrderStr", "");
    }

    /**
     * People nearby: keeps the session user's position (LocLng/LocLat cookie) and answers the other
     * users who sent one, nearest first, with Distance in metres (RecommendedUserList).
     */
    static Object nearby(Req req) {
        User u = req.needUser();
        Store s = req.store();
        if (Double.isNaN(req.lng()) || Double.isNaN(req.lat())) throw new ApiError(-1, "无法获取位置");
        s.positions.put(u.uuid, new double[] {req.lng(), req.lat()});
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map.Entry<String, double[]> e : s.positions.entrySet()) {
            if (e.getKey().equals(u.uuid)) continue;
            double km = StartEndpoints.distance(req.lng(), req.lat(), e.getValue()[0], e.getValue()[1]);
            Map<String, Object> w = Views.wrapper(req, s.users.get(e.getKey()), u);
            w.put("Distance", (int) Math.round(km * 1000));
            found.add(w);
        }
        found.sort(Comparator.comparingInt(w -> (int) w.get("Distance")));
        int from = StartEndpoints.offset(req.param("OrderStr"), found.size());
        int to = Math.min(found.size(), from + PAGE);
        return Json.obj("RecommendedUserList", new ArrayList<>(found.subList(from, to)), "OrderStr", String.valueOf(to));
    }
}
