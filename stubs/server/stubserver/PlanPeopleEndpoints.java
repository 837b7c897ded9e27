package stubserver;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import stubserver.Main.ApiError;
import stubserver.Main.Req;
import stubserver.Store.TravelPlan;
import stubserver.Store.User;

/**
 * The stand-in server's people endpoints of the travel-plan generation: a plan's group (its
 * creator and who joined, with the chat room named by its PlanGuid, as ChatRelay keeps it), the
 * groups near a position or found by a word, the user's groups and group plans, the group's alert
 * switch and the creator's removing of a member; the people lists (locals and visitors of the
 * browsed city, the locals of a named place, users near a position, creators of plans near it), a
 * user's home page (plans, pictures, car) and the older v5 follow and fan lists. Plans are the
 * Store's (PlanEndpoints makes them and shows them: PlanEndpoints.plan); everything here is read
 * from the store.
 */
final class PlanPeopleEndpoints {
    static final int PAGE = 20;

    private PlanPeopleEndpoints() {
    }

    static void register(Main server) {
        server.route("/v6/plan/group/my/", PlanPeopleEndpoints::myGroups);
        server.route("/v6/plan/group/info/", PlanPeopleEndpoints::groupInfo);
        server.route("/v6/plan/group/alert/", PlanPeopleEndpoints::alert);
        server.route("/v6/plan/group/kick/", PlanPeopleEndpoints::kick);
        server.route("/v6/plan/group/nearby/", PlanPeopleEndpoints::nearbyGroups);
        server.route("/v6/plan/group/search/", PlanPeopleEndpoints::searchGroups);
        server.route("/v6/plan/chat/list/", PlanPeopleEndpoints::chatPlans);
        server.route("/v6/plan/user/type/list/", PlanPeopleEndpoints::usersByType);
        server.route("/v6/plan/user/typename/list/", PlanPeopleEndpoints::usersOfPlace);
        server.route("/v6/plan/nearby/talvivan/list/", PlanPeopleEndpoints::nearbyUsers);
        server.route("/v6/plan/nearby/plan/user/list/", PlanPeopleEndpoints::nearbyPlanUsers);
        server.route("/v6/plan/user/home/", PlanPeopleEndpoints::userHome);
        server.route("/v5/user/favor/list/", req -> follows(req, true));
        server.route("/v5/user/fans/list/", req -> follows(req, false));
    }

    // ---- a plan's group

    private static TravelPlan plan(Req req) {
        TravelPlan p = req.store().plan(req.need("PlanGuid"));
        if (p == null) throw new ApiError(-501, "该行程不存在或已删除");
        return p;
    }

    /** The group: the creator, then each member once, in the order they joined. */
    static List<User> members(Store s, TravelPlan p) {
        List<User> out = new ArrayList<>();
        User creator = s.users.get(p.creator);
        if (creator != null) out.add(creator);
        for (Store.PlanMember m : p.members) {
            User u = s.users.get(m.uuid);
            if (u != null && !out.contains(u)) out.add(u);
        }
        return out;
    }

    /** 1 the creator, 2 a member, 0 neither. */
    static int role(TravelPlan p, User u) {
        if (u == null) return 0;
        if (u.uuid.equals(p.creator)) return 1;
        return Store.planMember(p, u.uuid) != null ? 2 : 0;
    }

    /** The plan's chat room id (the app opens the room of its PlanGuid). */
    static String roomId(TravelPlan p) {
        return ChatRelay.local(p.planGuid);
    }

    /** The plans whose group the user is in (created or joined), newest first. */
    private static List<TravelPlan> groupsOf(Store s, User u) {
        List<TravelPlan> out = new ArrayList<>();
        for (int i = s.plans.size() - 1; i >= 0; i--) {
            TravelPlan p = s.plans.get(i);
            if (!p.deleted && role(p, u) != 0) out.add(p);
        }
        return out;
    }

    /** A ChatGroup: the plan's room, its title, cover, head count, what it is about and Distance in metres (0 unknown). */
    private static Map<String, Object> chatGroup(Req req, TravelPlan p, double km) {
        Store s = req.store();
        return Json.obj("GroupId", p.planGuid, "Name", title(p), "Avatar", cover(req, p),
                "UserNum", members(s, p).size(), "Desc", desc(p),
                "Distance", km == Double.MAX_VALUE ? 0 : (int) Math.max(1, Math.round(km * 1000)));
    }

    static String title(TravelPlan p) {
        String title = Store.str(p.fields, "Title");
        return title.isEmpty() ? String.join("-", dests(p)) : title;
    }

    private static String desc(TravelPlan p) {
        String brief = Store.str(p.fields, "Brief");
        if (!brief.isEmpty()) return brief;
        String depart = Store.str(p.fields, "Depart");
        String to = String.join("-", dests(p));
        return depart.isEmpty() ? to : to.isEmpty() ? depart : depart + "-" + to;
    }

    static List<String> dests(TravelPlan p) {
        List<String> out = new ArrayList<>();
        Object d = p.fields.get("Dests");
        if (d instanceof List) {
            for (Object o : (List<?>) d) if (o != null && !o.toString().isEmpty()) out.add(o.toString());
        }
        return out;
    }

    /** The plan's first picture, else its creator's avatar, else a placeholder of this server. */
    static String cover(Req req, TravelPlan p) {
        Object urls = p.fields.get("ImageUrls");
        if (urls instanceof List && !((List<?>) urls).isEmpty() && ((List<?>) urls).get(0) != null) {
            return Views.fileUrl(req, ((List<?>) urls).get(0).toString());
        }
        if (!Store.str(p.fields, "Image1").isEmpty()) return Views.fileUrl(req, Store.str(p.fields, "Image1"));
        User creator = req.store().users.get(p.creator);
        if (creator != null && !creator.avatarUrl.isEmpty()) return req.url(creator.avatarUrl);
        return req.url("/img/plan-" + p.planGuid + ".png");
    }

    /** Kilometres from lng/lat to the plan's place, Double.MAX_VALUE when either is unknown. */
    private static double distance(TravelPlan p, double lng, double lat) {
        double plng = Store.dbl(p.fields, "Longitude"), plat = Store.dbl(p.fields, "Latitude");
        if (Store.num(p.fields, "HasLocation") != 1 && (plng == 0 && plat == 0 || Double.isNaN(plng))) return Double.MAX_VALUE;
        return StartEndpoints.distance(lng, lat, plng, plat);
    }

    /** The user's groups (GroupList), newest plan first. */
    static Object myGroups(Req req) {
        User u = req.needUser();
        List<Object> groups = new ArrayList<>();
        for (TravelPlan p : groupsOf(req.store(), u)) groups.add(chatGroup(req, p, Double.MAX_VALUE));
        return Json.obj("GroupList", groups);
    }

    /** DeviceId, OrderStr: the plans whose group the user is in (PlanList), newest first. */
    static Object chatPlans(Req req) {
        User u = req.needUser();
        List<Object> all = new ArrayList<>();
        for (TravelPlan p : groupsOf(req.store(), u)) all.add(groupPlan(req, p, u));
        return page(req, all, "PlanList");
    }

    /** PlanGuid: the plan with its group (Members, the creator first), the viewer's Role and AlertStatus. */
    static Object groupInfo(Req req) {
        TravelPlan p = plan(req);
        return Json.obj("Plan", groupPlan(req, p, req.user()));
    }

    /** The plan as the group pages read it (with Role and AlertStatus, 1 muted): Members, each person once, the creator first. */
    static Map<String, Object> groupPlan(Req req, TravelPlan p, User viewer) {
        Store s = req.store();
        Map<String, Object> m = PlanEndpoints.plan(req, p, viewer);
        List<Object> members = new ArrayList<>();
        for (User u : members(s, p)) members.add(ChatEndpoints.chatUser(req, u, viewer));
        m.put("Members", members);
        m.put("MemberCount", members.size());
        return m;
    }

    /** PlanGuid, AlertStatus (1 mutes the group's alerts, 0 lets them through): only someone in the group. */
    static Object alert(Req req) {
        User u = req.needUser();
        Store s = req.store();
        TravelPlan p = plan(req);
        if (role(p, u) == 0) throw new ApiError(-542, "你不在该群聊中");
        int status = req.intParam("AlertStatus", -1);
        if (status != 0 && status != 1) throw new ApiError(-1, "参数有误 AlertStatus");
        String key = u.uuid + "/" + roomId(p);
        if (status == 1) s.chatMuted.add(key); else s.chatMuted.remove(key);
        return Json.obj("PlanGuid", p.planGuid, "AlertStatus", status);
    }

    /** PlanGuid, Uuid: the creator removes a member from the plan (every stage) and from its chat room. */
    static Object kick(Req req) {
        User u = req.needUser();
        Store s = req.store();
        TravelPlan p = plan(req);
        if (!u.uuid.equals(p.creator)) throw new ApiError(-543, "只有发起人可以移出成员");
        String uuid = req.need("Uuid");
        if (Store.planMember(p, uuid) == null) throw new ApiError(-544, "该用户不在群聊中");
        p.members.removeIf(m -> m.uuid.equals(uuid));
        p.updateTime = Store.now();
        User kicked = s.users.get(uuid);
        Set<String> room = s.chatRooms.get(roomId(p));
        if (kicked != null && room != null) room.remove(ChatRelay.local(kicked.chatAccount));
        return Json.obj("Plan", groupPlan(req, p, u));
    }

    /** Lat, Lng (else the position cookie), OrderStr: groups of plans with a place, nearest first, then the browsed city's. */
    static Object nearbyGroups(Req req) {
        Store s = req.store();
        double lng = coordinate(req, "Lng", req.lng()), lat = coordinate(req, "Lat", req.lat());
        List<Object[]> found = new ArrayList<>();
        for (int i = s.plans.size() - 1; i >= 0; i--) {
            TravelPlan p = s.plans.get(i);
            if (p.deleted) continue;
            double km = distance(p, lng, lat);
            if (km != Double.MAX_VALUE || p.cityId == req.cityId()) found.add(new Object[] {p, km});
        }
        found.sort(Comparator.comparingDouble(o -> (double) o[1]));
        List<Object> all = new ArrayList<>();
        for (Object[] o : found) all.add(chatGroup(req, (TravelPlan) o[0], (double) o[1]));
        return page(req, all, "GroupList");
    }

    /** Keyword, OrderStr: the groups whose name, destinations or text hold the word, newest first. */
    static Object searchGroups(Req req) {
        Store s = req.store();
        String word = req.need("Keyword");
        List<Object> all = new ArrayList<>();
        for (int i = s.plans.size() - 1; i >= 0; i--) {
            TravelPlan p = s.plans.get(i);
            if (!p.deleted && (title(p).contains(word) || desc(p).contains(word) || dests(p).contains(word))) {
                all.add(chatGroup(req, p, Double.MAX_VALUE));
            }
        }
        return page(req, all, "GroupList");
    }

    // ---- people lists

    /** A parameter's coordinate; absent, unreadable or -1 (the app's "none") gives the fallback. */
    private static double coordinate(Req req, String name, double fallback) {
        double v = Main.parseDouble(req.param(name));
        return Double.isNaN(v) || v == -1 ? fallback : v;
    }

    /** Users who can be listed: registered people (operator accounts have no phone), the viewer left out. */
    private static boolean person(User u, User viewer) {
        return u != null && u.telephone != null && (viewer == null || !viewer.uuid.equals(u.uuid));
    }

    /** Filter: 0 all, 1 men, 2 women, 3 real-name verified. */
    private static boolean passes(User u, int filter) {
        return filter == 1 ? u.gender == 1 : filter == 2 ? u.gender == 2 : filter != 3 || u.isNameAuth == 1;
    }

    /** Whether the city (its name or short name) is the place named. */
    private static boolean cityNamed(Map<String, Object> city, String place) {
        if (city == null || place == null || place.trim().isEmpty()) return false;
        String name = Store.str(city, "CityName"), shortName = Store.str(city, "CityShortName");
        place = place.trim();
        return !name.isEmpty() && (name.contains(place) || place.contains(name))
                || !shortName.isEmpty() && place.contains(shortName);
    }

    /** The users, most recently active first. */
    private static void newestFirst(List<User> users) {
        users.sort(Comparator.comparing((User u) -> u.loginTime != null ? u.loginTime : u.createTime,
                Comparator.nullsLast(Comparator.naturalOrder())).reversed());
    }

    /**
     * Offset, UserType: the browsed city's people. UserType 2 (TalvivanList): who live there;
     * 1 (TouristsList): who live elsewhere and go there (they made or joined a plan to it).
     */
    static Object usersByType(Req req) {
        Store s = req.store();
        User viewer = req.user();
        int type = req.intParam("UserType", 2);
        Map<String, Object> city = s.city(req.cityId());
        List<User> found = new ArrayList<>();
        for (User u : s.users.values()) {
            if (!person(u, viewer)) continue;
            if (type == 1 ? u.liveCityId != req.cityId() && goesTo(s, u, city) : u.liveCityId == req.cityId()) found.add(u);
        }
        newestFirst(found);
        int from = Math.max(0, Math.min(found.size(), req.intParam("Offset", 0)));
        return users(req, found, from, type == 1 ? "TouristsList" : "TalvivanList", null);
    }

    /** Whether the user made or joined a live plan whose destinations name the city. */
    private static boolean goesTo(Store s, User u, Map<String, Object> city) {
        for (TravelPlan p : s.plans) {
            if (p.deleted || role(p, u) == 0) continue;
            for (String d : dests(p)) if (cityNamed(city, d)) return true;
        }
        return false;
    }

    /** TypeName (a place), OrderStr: the people who live there (TalvivanList). */
    static Object usersOfPlace(Req req) {
        Store s = req.store();
        User viewer = req.user();
        String place = req.need("TypeName");
        List<User> found = new ArrayList<>();
        for (User u : s.users.values()) {
            if (person(u, viewer) && cityNamed(s.city(u.liveCityId), place)) found.add(u);
        }
        newestFirst(found);
        return users(req, found, StartEndpoints.offset(req.param("OrderStr"), found.size()), "TalvivanList", null);
    }

    /** The position sent (Longitude, Latitude; -1 none), else the position cookie; kept as the viewer's. */
    private static double[] position(Req req) {
        double lng = coordinate(req, "Longitude", req.lng()), lat = coordinate(req, "Latitude", req.lat());
        if (Double.isNaN(lng) || Double.isNaN(lat)) throw new ApiError(-1, "无法获取位置");
        User viewer = req.user();
        if (viewer != null) req.store().positions.put(viewer.uuid, new double[] {lng, lat});
        return new double[] {lng, lat};
    }

    /** Longitude, Latitude, Filter, OrderStr: the users who sent a position, nearest first (TalvivanList, Distance in km). */
    static Object nearbyUsers(Req req) {
        Store s = req.store();
        double[] here = position(req);
        User viewer = req.user();
        int filter = req.intParam("Filter", 0);
        Map<User, Double> km = new java.util.HashMap<>();
        for (Map.Entry<String, double[]> e : s.positions.entrySet()) {
            User u = s.users.get(e.getKey());
            if (!person(u, viewer) || !passes(u, filter)) continue;
            km.put(u, StartEndpoints.distance(here[0], here[1], e.getValue()[0], e.getValue()[1]));
        }
        List<User> found = new ArrayList<>(km.keySet());
        found.sort(Comparator.comparingDouble(km::get));
        return users(req, found, StartEndpoints.offset(req.param("OrderStr"), found.size()), "TalvivanList", km);
    }

    /** Longitude, Latitude, Filter, Offset: the creators of live plans with a place, by their nearest plan (TalvivanList). */
    static Object nearbyPlanUsers(Req req) {
        Store s = req.store();
        double[] here = position(req);
        User viewer = req.user();
        int filter = req.intParam("Filter", 0);
        Map<User, Double> km = new java.util.HashMap<>();
        for (TravelPlan p : s.plans) {
            User u = s.users.get(p.creator);
            double d = p.deleted ? Double.MAX_VALUE : distance(p, here[0], here[1]);
            if (d == Double.MAX_VALUE || !person(u, viewer) || !passes(u, filter)) continue;
            km.merge(u, d, Math::min);
        }
        List<User> found = new ArrayList<>(km.keySet());
        found.sort(Comparator.comparingDouble(km::get));
        int from = Math.max(0, Math.min(found.size(), req.intParam("Offset", 0)));
        return users(req, found, from, "TalvivanList", km);
    }

    /** A page of Users from the offset under key, with Distance (km) when known, and the next OrderStr. */
    private static Object users(Req req, List<User> found, int from, String key, Map<User, Double> km) {
        User viewer = req.user();
        int to = Math.min(found.size(), from + PAGE);
        List<Object> page = new ArrayList<>();
        for (User u : found.subList(from, to)) {
            Map<String, Object> m = profile(req, u, viewer);
            if (km != null) m.put("Distance", Math.round(km.get(u) * 100) / 100.0);
            page.add(m);
        }
        return Json.obj(key, page, "OrderStr", String.valueOf(to));
    }

    /**
     * A User as the plan generation's pages read it: the user (a placeholder avatar when none)
     * with the evaluations received (EvalCount, the newest three in EvalList).
     */
    static Map<String, Object> profile(Req req, User u, User viewer) {
        Store s = req.store();
        Map<String, Object> m = ChatEndpoints.chatUser(req, u, viewer);
        List<Object> evals = new ArrayList<>();
        int count = 0;
        for (int i = s.userEvals.size() - 1; i >= 0; i--) {
            Store.UserEval e = s.userEvals.get(i);
            if (!e.to.equals(u.uuid)) continue;
            if (count++ < 3) evals.add(evaluation(req, e));
        }
        m.put("EvalCount", count);
        m.put("EvalList", evals);
        return m;
    }

    /** An EvalDraft (as /v3/user/evaluation/list/ answers it): who wrote it (hidden when anonymous), when, the rating, tags and text. */
    static Map<String, Object> evaluation(Req req, Store.UserEval e) {
        User from = req.store().users.get(e.from);
        boolean hide = e.anonymous == 1 || from == null;
        return Json.obj("UserId", hide ? "" : from.uuid, "Nickname", hide ? "匿名用户" : from.nick,
                "AvatarUrl", hide ? "" : req.url(from.avatarUrl), "CreateTime", e.time, "Rating", e.rating,
                "Tags", e.tags, "Content", e.content, "Anonymous", e.anonymous);
    }

    // ---- a user's home page and the older follow lists

    /**
     * UserUuid: the User, the live plans the user made (PartnerPlanList, newest first), the user's
     * photo posts as tour pictures (TourPicList), those made at an activity as its tour wall
     * entries (TourWallList, as PlanEndpoints' tour wall) and the car identity sent for review
     * (CarIdentity, [] when none).
     */
    static Object userHome(Req req) {
        Store s = req.store();
        User u = s.users.get(req.need("UserUuid"));
        if (u == null) throw new ApiError(-201, "用户不存在");
        User viewer = req.user();
        List<Object> plans = new ArrayList<>();
        for (int i = s.plans.size() - 1; i >= 0; i--) {
            TravelPlan p = s.plans.get(i);
            if (!p.deleted && u.uuid.equals(p.creator)) plans.add(PlanEndpoints.plan(req, p, viewer));
        }
        List<Object> pics = new ArrayList<>();
        for (int i = s.photos.size() - 1; i >= 0; i--) {
            Store.Photo p = s.photos.get(i);
            if (p.creator.equals(u.uuid)) pics.add(tourPic(req, p, viewer));
        }
        Map<String, Object> car = s.carInfos.get(u.uuid);
        Map<String, Object> carView = null;
        if (car != null) {
            carView = new java.util.LinkedHashMap<>();
            for (Map.Entry<String, Object> e : car.entrySet()) if (!e.getKey().startsWith("_")) carView.put(e.getKey(), e.getValue());
        }
        List<Object> wall = new ArrayList<>();
        for (int i = s.photos.size() - 1; i >= 0; i--) {
            Store.Photo p = s.photos.get(i);
            if (p.creator.equals(u.uuid) && !p.urls.isEmpty() && s.activity(p.activAuid) != null) {
                wall.add(Json.obj("Guid", p.puid, "ImageUrl", Views.fileUrl(req, p.urls.get(0)), "Content", p.content));
            }
        }
        return Json.obj("User", profile(req, u, viewer), "PartnerPlanList", plans, "TourPicList", pics,
                "TourWallList", wall, "CarIdentity", carView == null ? new ArrayList<>() : carView);
    }

    /** A photo post as a TourPic (PraiseState 2 when the viewer likes it, else 1). */
    private static Map<String, Object> tourPic(Req req, Store.Photo p, User viewer) {
        Map<String, Object> feed = Views.photo(req, p, viewer);
        @SuppressWarnings("unchecked")
        Map<String, Object> post = (Map<String, Object>) feed.get("Photo");
        List<?> thumbs = (List<?>) post.get("ThumbPhotoUrls");
        return Json.obj("Id", p.puid, "User", Views.user(req, req.store().users.get(p.creator), false),
                "ImageUrl", thumbs.isEmpty() ? "" : thumbs.get(0), "Location", p.placeName,
                "PraiseState", Integer.valueOf(1).equals(feed.get("LikeType")) ? 2 : 1,
                "PraiseCount", post.get("LikeNum"), "Content", p.content, "CreateTime", p.createTime,
                "CommentCount", post.get("CommentNum"), "ForwardCount", p.shares, "PhotoUserList", feed.get("LikeList"));
    }

    /**
     * OrderStr, UserUuid (absent: the session user): whom the user follows (UserList) or the
     * user's fans (FansList), newest first.
     */
    static Object follows(Req req, boolean following) {
        Store s = req.store();
        String uuid = req.param("UserUuid");
        User u = uuid == null || uuid.trim().isEmpty() ? req.needUser() : s.users.get(uuid.trim());
        if (u == null) throw new ApiError(-201, "用户不存在");
        List<User> found = new ArrayList<>();
        for (int i = s.follows.size() - 1; i >= 0; i--) {
            Store.Follow f = s.follows.get(i);
            User other = s.users.get(following ? f.to : f.from);
            if ((following ? f.from : f.to).equals(u.uuid) && other != null) found.add(other);
        }
        return users(req, found, StartEndpoints.offset(req.param("OrderStr"), found.size()),
                following ? "UserList" : "FansList", null);
    }

    // ---- helpers

    private static Object page(Req req, List<Object> all, String key) {
        int from = StartEndpoints.offset(req.param("OrderStr"), all.size());
        int to = Math.min(all.size(), from + PAGE);
        return Json.obj(key, new ArrayList<>(all.subList(from, to)), "OrderStr", String.valueOf(to));
    }
}
