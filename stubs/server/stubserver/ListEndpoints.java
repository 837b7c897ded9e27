package stubserver;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import stubserver.Main.ApiError;
import stubserver.Main.Req;
import stubserver.Store.User;

/**
 * The stand-in server's activity lists of the home page and the local tab: the home feed (a row
 * per kind of recommendation on its first page, then the city's hot activities a page at a time),
 * the personal recommendations and the sub lists the rows open (city, hot, weekend, good places),
 * the calendar searches and the combined text search (ActivityEndpoints' search), who joined an
 * activity, the activities a user joined or wants to go to, and the local leisure board (what
 * people in the city said they want to do). Every list is built from the store.
 */
final class ListEndpoints {
    /** How many activities a row of the home feed shows: its card and seven more. */
    static final int ROW = 8;
    /** How many activities and invitations the combined text search shows before its "more" links. */
    static final int PREVIEW = 3;
    private static final List<Integer> ALL = Collections.emptyList();
    private static final List<String> ANY_DAY = Collections.emptyList();

    private ListEndpoints() {
    }

    static void register(Main server) {
        server.route("/v6/home/rcmd/list/", ListEndpoints::homeFeed);
        server.route("/v6/home/rcmd/personal/", req -> page(req, personal(req), "RcmdPersonalWrapperList"));
        server.route("/v6/home/rcmd/list/sub/", req -> page(req, sub(req, req.intParam("SubType", 0)), "ActivWrapperList"));
        server.route("/v6/home/search/calendar/", req -> ActivityEndpoints.search(req, req.param("SearchText"), 0, 0));
        server.route("/v6/local/search/calendar/", req -> ActivityEndpoints.search(req, req.param("SearchText"), 0, 0));
        server.route("/v6/home/search/text/", ListEndpoints::searchText);
        server.route("/v6/activ/join/list/", ListEndpoints::joiners);
        server.route("/v6/user/activ/join/list/", req -> userActivities(req, true));
        server.route("/v6/user/activ/interest/list/", req -> userActivities(req, false));
        server.route("/v6/local/leisure/list/", ListEndpoints::leisures);
        server.route("/v6/local/leisure/join/", ListEndpoints::joinLeisure);
    }

    /** One page (OrderStr: the offset of the next) of activities, as ActivityDetails under key. */
    static Map<String, Object> page(Req req, List<Map<String, Object>> acts, String key) {
        int from = StartEndpoints.offset(req.param("OrderStr"), acts.size());
        int to = Math.min(acts.size(), from + StartEndpoints.PAGE);
        return Json.obj(key, views(req, acts.subList(from, to)), "OrderStr", String.valueOf(to));
    }

    private static List<Object> views(Req req, List<Map<String, Object>> acts) {
        User viewer = req.user();
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> a : acts) out.add(Views.activity(req, a, viewer));
        return out;
    }

    /**
     * OrderStr: the home feed. Its first page has HomeRcmdWrapperList: a row (Type 1) of the
     * personal recommendations with the city's newest invitation, rows 2 to 5 of the sub lists
     * (city, hot, weekend, good places; a row with nothing is left out), a row (Type 6) per Type 19
     * banner of the city and a row (Type 7) of the local themes. Every page has
     * HotActivWrapperList (the city's activities, hottest first), HotName and
     * TopActivWrapperList (the activities the city's banners open).
     */
    static Object homeFeed(Req req) {
        Store s = req.store();
        Map<String, Object> out = page(req, sub(req, 5), "HotActivWrapperList");
        if (StartEndpoints.offset(req.param("OrderStr"), Integer.MAX_VALUE) == 0) {
            List<Object> rows = new ArrayList<>();
            List<Map<String, Object>> invites = StartEndpoints.findInvites(req, true, null);
            row(req, rows, 1, "为你推荐", "更多推荐", personal(req),
                    invites.isEmpty() ? null : Views.invite(req, invites.get(0), req.user()));
            row(req, rows, 2, "同城活动", "离你不远", sub(req, 2), null);
            row(req, rows, 3, "热门精选", "大家都在看", sub(req, 5), null);
            row(req, rows, 4, "周末去哪", "这个周末还有", sub(req, 6), null);
            row(req, rows, 5, "好去处", "热门商圈里的活动", sub(req, 7), null);
            for (Map<String, Object> b : s.banners) {
                if (Store.num(b, "CityId") == req.cityId() && Store.num(b, "Type") == 19) {
                    rows.add(Json.obj("Type", 6, "Title", b.get("Title"), "Banner", Views.banner(req, b)));
                }
            }
            List<Object> themes = new ArrayList<>();
            for (Map<String, Object> t : s.themes) {
                if (Store.num(t, "Type") == 1) themes.add(Views.theme(req, t));
            }
            if (!themes.isEmpty()) rows.add(Json.obj("Type", 7, "Title", "按主题逛逛", "ThemeList", themes));
            out.put("HomeRcmdWrapperList", rows);
        }
        out.put("HotName", "热门活动");
        out.put("TopActivWrapperList", ActivityEndpoints.bannerActivities(req));
        return out;
    }

    private static void row(Req req, List<Object> rows, int type, String title, String subTitle,
            List<Map<String, Object>> acts, Map<String, Object> invite) {
        if (acts.isEmpty()) return;
        rows.add(Json.obj("Type", type, "Title", title, "SubTitle", subTitle,
                "ActivWrapperList", views(req, acts.subList(0, Math.min(ROW, acts.size()))), "InviteWrapper", invite));
    }

    /**
     * For you: the city's activities on sale, hottest first, those of the themes the session's
     * user wants to go to or bought tickets for before the others, and without the ones the user
     * already joined. Without a session: hottest first.
     */
    static List<Map<String, Object>> personal(Req req) {
        Store s = req.store();
        User u = req.user();
        List<Map<String, Object>> hot = sub(req, 5);
        if (u == null) return hot;
        Set<Integer> liked = new HashSet<>();
        Set<String> joined = new HashSet<>();
        for (Store.Interest i : s.interests) {
            if (i.uuid.equals(u.uuid)) themes(s.activity(i.auid), liked);
        }
        for (Store.Order o : s.orders) {
            if (!o.buyer.equals(u.uuid) || o.status != SalesEndpoints.PAID) continue;
            joined.add(o.auid);
            themes(s.activity(o.auid), liked);
        }
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> a : hot) {
            if (!joined.contains(Store.str(a, "Auid"))) out.add(a);
        }
        out.sort(Comparator.comparingInt(a -> liked.contains(Store.num(a, "ThemeIdMain"))
                || liked.contains(Store.num(a, "ThemeIdSub")) ? 0 : 1));
        return out;
    }

    private static void themes(Map<String, Object> act, Set<Integer> into) {
        if (act == null) return;
        into.add(Store.num(act, "ThemeIdMain"));
        if (Store.num(act, "ThemeIdSub") != 0) into.add(Store.num(act, "ThemeIdSub"));
    }

    /**
     * The city's activities on sale of a sub list: 2 nearest first (the cookie's position), 5
     * hottest first, 6 those with a session on the coming Saturday or Sunday, soonest first, 7
     * those in a business area, the areas with the most interest first.
     */
    static List<Map<String, Object>> sub(Req req, int subType) {
        switch (subType) {
            case 2:
                return ActivityEndpoints.find(req, null, ALL, ALL, ANY_DAY, 1);
            case 5:
                return ActivityEndpoints.find(req, null, ALL, ALL, ANY_DAY, 0);
            case 6:
                LocalDate today = LocalDate.now();
                List<String> weekend = new ArrayList<>();
                weekend.add(today.with(TemporalAdjusters.nextOrSame(DayOfWeek.SATURDAY)).toString());
                weekend.add(today.with(TemporalAdjusters.nextOrSame(DayOfWeek.SUNDAY)).toString());
                return ActivityEndpoints.find(req, null, ALL, ALL, weekend, 2);
            case 7:
                Store s = req.store();
                List<Map<String, Object>> acts = ActivityEndpoints.find(req, null, ALL, ALL, ANY_DAY, 0);
                acts.removeIf(a -> s.area(Store.num(a, "LocalBusinessAreaId")) == null);
                Map<Integer, Integer> areaHeat = new HashMap<>();
                for (Map<String, Object> a : acts) {
                    areaHeat.merge(Store.num(a, "LocalBusinessAreaId"), ActivityEndpoints.heat(s, Store.str(a, "Auid")), Integer::sum);
                }
                acts.sort(Comparator.comparingInt((Map<String, Object> a) -> -areaHeat.get(Store.num(a, "LocalBusinessAreaId")))
                        .thenComparingInt(a -> Store.num(a, "LocalBusinessAreaId")));
                return acts;
            default:
                throw new ApiError(-1, "参数有误 SubType");
        }
    }

    /**
     * SearchText: the activities (hottest first) and the invitations (newest first) it finds, how
     * many of each (ActivResultNum, InviteResultNum) and the first few (ActivWrapperList,
     * InviteWrapperList); the full lists are the activity and invitation text searches.
     */
    static Object searchText(Req req) {
        String text = req.need("SearchText");
        List<Map<String, Object>> acts = ActivityEndpoints.find(req, text, ALL, ALL, ANY_DAY, 0);
        List<Map<String, Object>> invites = StartEndpoints.findInvites(req, false, text);
        List<Object> inviteViews = new ArrayList<>();
        for (Map<String, Object> inv : invites.subList(0, Math.min(PREVIEW, invites.size()))) {
            inviteViews.add(Views.invite(req, inv, req.user()));
        }
        return Json.obj("ActivResultNum", acts.size(), "ActivWrapperList", views(req, acts.subList(0, Math.min(PREVIEW, acts.size()))),
                "InviteResultNum", invites.size(), "InviteWrapperList", inviteViews);
    }

    /** Auid: who joined the activity (bought tickets that are paid), in the order of their orders (UserWrapperList). */
    static Object joiners(Req req) {
        Store s = req.store();
        String auid = Store.str(ActivityEndpoints.activity(req, req.param("Auid")), "Auid");
        Set<String> buyers = new LinkedHashSet<>();
        for (Store.Order o : s.orders) {
            if (o.auid.equals(auid) && o.status == SalesEndpoints.PAID) buyers.add(o.buyer);
        }
        User viewer = req.user();
        List<Object> list = new ArrayList<>();
        for (String uuid : buyers) {
            if (s.users.containsKey(uuid)) list.add(Views.wrapper(req, s.users.get(uuid), viewer));
        }
        return Json.obj("UserWrapperList", list);
    }

    /**
     * Uuid, OrderStr: the activities the user joined (paid ticket orders) or wants to go to
     * (want-go marks), the latest first (ActivWrapperList).
     */
    static Object userActivities(Req req, boolean joined) {
        Store s = req.store();
        User u = s.users.get(req.need("Uuid"));
        if (u == null) throw new ApiError(-301, "用户不存在");
        Set<String> auids = new LinkedHashSet<>();
        if (joined) {
            for (int i = s.orders.size() - 1; i >= 0; i--) {
                Store.Order o = s.orders.get(i);
                if (o.buyer.equals(u.uuid) && o.status == SalesEndpoints.PAID) auids.add(o.auid);
            }
        } else {
            for (int i = s.interests.size() - 1; i >= 0; i--) {
                if (s.interests.get(i).uuid.equals(u.uuid)) auids.add(s.interests.get(i).auid);
            }
        }
        List<Map<String, Object>> acts = new ArrayList<>();
        for (String auid : auids) {
            if (s.activity(auid) != null) acts.add(s.activity(auid));
        }
        return page(req, acts, "ActivWrapperList");
    }

    /**
     * ThemeId (a local theme; absent or 0: all), GenderLimit (0 all, else the user's gender),
     * OrderType (0 latest login first, 1 nearest), OrderStr: what people in the cookie's city said
     * they want to do (LocalLeisureList of LeisureUserWrapper, with Distance in metres when both
     * positions are known, Leisure and the activity's Activ, if one was named).
     */
    static Object leisures(Req req) {
        Store s = req.store();
        int theme = req.intParam("ThemeId", 0), gender = req.intParam("GenderLimit", 0);
        List<Store.Leisure> found = new ArrayList<>();
        for (Store.Leisure l : s.leisures) {
            User u = s.users.get(l.uuid);
            if (u == null || l.cityId != req.cityId() || theme > 0 && l.themeId != theme || gender > 0 && u.gender != gender) continue;
            found.add(l);
        }
        if (req.intParam("OrderType", 0) == 1) {
            found.sort(Comparator.comparingDouble(l -> StartEndpoints.distance(req.lng(), req.lat(), l.lng, l.lat)));
        } else {
            found.sort(Comparator.comparing((Store.Leisure l) -> String.valueOf(s.users.get(l.uuid).loginTime)).reversed());
        }
        int from = StartEndpoints.offset(req.param("OrderStr"), found.size());
        int to = Math.min(found.size(), from + StartEndpoints.PAGE);
        User viewer = req.user();
        List<Object> page = new ArrayList<>();
        for (Store.Leisure l : found.subList(from, to)) {
            User u = s.users.get(l.uuid);
            Map<String, Object> w = Views.wrapper(req, u, viewer);
            double km = StartEndpoints.distance(req.lng(), req.lat(), l.lng, l.lat);
            if (km != Double.MAX_VALUE) w.put("Distance", (int) Math.round(km * 1000));
            Map<String, Object> act = s.activity(l.auid);
            page.add(Json.obj("LeisureUserWrapper", w, "Leisure", leisure(l, u),
                    "Activ", act == null ? null : Views.activity(req, act, viewer).get("Activ")));
        }
        return Json.obj("LocalLeisureList", page, "OrderStr", String.valueOf(to));
    }

    private static Map<String, Object> leisure(Store.Leisure l, User u) {
        return Json.obj("ThemeId", l.themeId, "ThemeTitle", l.themeTitle, "Auid", l.auid,
                "LoginTime", u.loginTime, "CreateTime", l.createTime, "UpdateTime", l.updateTime);
    }

    /**
     * ThemeId (a local theme), ThemeStr (its title, or what the user typed), Auid (optional, an
     * activity): the session user's leisure in the cookie's city at the cookie's position; it
     * replaces the user's earlier one. Answers Leisure.
     */
    static Object joinLeisure(Req req) {
        User u = req.needUser();
        Store s = req.store();
        int themeId = Math.max(0, req.intParam("ThemeId", 0));
        Map<String, Object> theme = themeId == 0 ? null : s.theme(themeId);
        if (themeId != 0 && theme == null) throw new ApiError(-303, "主题不存在");
        String title = req.param("ThemeStr") == null ? "" : req.param("ThemeStr").trim();
        if (title.isEmpty() && theme != null) title = Store.str(theme, "Title");
        if (title.isEmpty()) throw new ApiError(-1, "缺少参数 ThemeStr");
        String auid = req.param("Auid") == null || req.param("Auid").trim().isEmpty() ? ""
                : Store.str(ActivityEndpoints.activity(req, req.param("Auid")), "Auid");
        s.leisures.removeIf(old -> old.uuid.equals(u.uuid));
        Store.Leisure l = new Store.Leisure();
        l.uuid = u.uuid;
        l.themeId = themeId;
        l.themeTitle = title;
        l.auid = auid;
        l.cityId = req.cityId();
        l.lng = req.lng();
        l.lat = req.lat();
        l.createTime = Store.now();
        l.updateTime = l.createTime;
        s.leisures.add(l);
        return Json.obj("Leisure", leisure(l, u));
    }
}
