package stubserver;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubserver.Main.ApiError;
import stubserver.Main.Req;
import stubserver.Store.User;

/**
 * The stand-in server's endpoints of the local activities: an activity's detail, its messages
 * (listed and left), want-go marks (and who made them) and shares; the activity searches of the search screen and the
 * plan lists (by text, by business area, by theme, with dates, themes and an order); the
 * merchants of a local theme; and the activities the city's banners open.
 */
final class ActivityEndpoints {

    private ActivityEndpoints() {
    }

    static void register(Main server) {
        server.routePrefix("/v6/activ/detail/", ActivityEndpoints::detail);
        server.route("/v6/activ/comment/list/", ActivityEndpoints::comments);
        server.route("/v6/activ/comment/add/", ActivityEndpoints::addComment);
        server.route("/v6/activ/interest/add/", ActivityEndpoints::addInterest);
        server.route("/v6/activ/interest/del/", ActivityEndpoints::removeInterest);
        server.route("/v6/activ/interest/list/", ActivityEndpoints::interests);
        server.route("/v6/activ/share/add/", ActivityEndpoints::addShare);
        server.route("/v6/home/search/text/activ/", req -> search(req, req.param("SearchText"), 0, 0));
        server.route("/v6/local/activ/business/", req -> search(req, null, req.intParam("BusinessAreaId", 0), 0));
        server.route("/v6/app/search/theme/activ/", req -> search(req, null, 0, req.intParam("ThemeId", 0)));
        server.route("/v6/local/focus/theme/list/", ActivityEndpoints::themeMerchants);
        server.route("/v6/app/banner/activ/list/", ActivityEndpoints::bannerList);
    }

    /** The activity of an Auid, as the app sends it; an unknown one is refused. */
    static Map<String, Object> activity(Req req, String auid) {
        Map<String, Object> act = req.store().activity(auid == null ? null : auid.trim());
        if (act == null) throw new ApiError(-301, "活动不存在");
        return act;
    }

    /** /v6/activ/detail/{Auid}: the ActivityDetail as the viewer sees it, with the posts linked to it (PhotoList, newest first). */
    static Object detail(Req req) {
        Map<String, Object> act = activity(req, req.pathId);
        Map<String, Object> detail = Views.activity(req, act, req.user());
        List<Object> photos = new ArrayList<>();
        for (Store.Photo p : req.store().photos) {
            if (p.activAuid.equals(act.get("Auid"))) photos.add(0, Views.photo(req, p, req.user()).get("Photo"));
        }
        detail.put("PhotoList", photos);
        return detail;
    }

    /** Auid, OrderStr: the activity's messages, newest first (ActivCommentList of CommentWrapper2). */
    static Object comments(Req req) {
        Store s = req.store();
        String auid = Store.str(activity(req, req.param("Auid")), "Auid");
        List<Store.ActivComment> found = new ArrayList<>();
        for (Store.ActivComment c : s.activComments) {
            if (c.auid.equals(auid)) found.add(0, c);
        }
        int from = StartEndpoints.offset(req.param("OrderStr"), found.size());
        int to = Math.min(found.size(), from + StartEndpoints.PAGE);
        User viewer = req.user();
        List<Object> page = new ArrayList<>();
        for (Store.ActivComment c : found.subList(from, to)) page.add(comment(req, c, viewer));
        return Json.obj("ActivCommentList", page, "OrderStr", String.valueOf(to));
    }

    /** Auid, Content, ReplyCuid (optional): a message from the session's user. */
    static Object addComment(Req req) {
        User u = req.needUser();
        Store s = req.store();
        Store.ActivComment c = new Store.ActivComment();
        c.auid = Store.str(activity(req, req.param("Auid")), "Auid");
        c.content = req.need("Content");
        String reply = req.param("ReplyCuid");
        if (reply != null && !reply.trim().isEmpty()) {
            if (commentById(s, reply.trim()) == null) throw new ApiError(-302, "回复的留言不存在");
            c.replyTo = reply.trim();
        }
        c.cuid = String.valueOf(s.activComments.size() + 1);
        c.author = u.uuid;
        c.time = Store.now();
        s.activComments.add(c);
        return Json.obj("ActivCommentWrapper", comment(req, c, u));
    }

    private static Store.ActivComment commentById(Store s, String cuid) {
        for (Store.ActivComment c : s.activComments) {
            if (c.cuid.equals(cuid)) return c;
        }
        return null;
    }

    /** A CommentWrapper2: the message, its author and the author of the message it answers. */
    private static Map<String, Object> comment(Req req, Store.ActivComment c, User viewer) {
        Store s = req.store();
        Store.ActivComment replied = c.replyTo == null ? null : commentById(s, c.replyTo);
        return Json.obj("Comment", Json.obj("Cuid", c.cuid, "ReplyId", c.replyTo == null ? 0 : Integer.parseInt(c.replyTo),
                        "Content", c.content, "CreateTime", c.time, "UpdateTime", c.time),
                "CreateUserWrapper", Views.wrapper(req, s.users.get(c.author), viewer),
                "ReplyUserWrapper", replied == null ? null : Views.wrapper(req, s.users.get(replied.author), viewer));
    }

    /** Auid: the session's user wants to go; answers the ActivityDetail as they now see it. */
    static Object addInterest(Req req) {
        User u = req.needUser();
        Map<String, Object> act = activity(req, req.param("Auid"));
        if (interest(req.store(), Store.str(act, "Auid"), u.uuid) == null) {
            Store.Interest i = new Store.Interest();
            i.auid = Store.str(act, "Auid");
            i.uuid = u.uuid;
            i.time = Store.now();
            req.store().interests.add(i);
        }
        return Views.activity(req, act, u);
    }

    /** Auid: takes the session's want-go mark back. */
    static Object removeInterest(Req req) {
        User u = req.needUser();
        Map<String, Object> act = activity(req, req.param("Auid"));
        req.store().interests.remove(interest(req.store(), Store.str(act, "Auid"), u.uuid));
        return Views.activity(req, act, u);
    }

    /** Auid: who wants to go, newest first (InterestWrapperList), a page at a time. */
    static Object interests(Req req) {
        Store s = req.store();
        Map<String, Object> act = activity(req, req.param("Auid"));
        List<Object> all = new ArrayList<>();
        for (int i = s.interests.size() - 1; i >= 0; i--) {
            Store.Interest m = s.interests.get(i);
            User u = s.users.get(m.uuid);
            if (m.auid.equals(act.get("Auid")) && u != null) {
                all.add(Json.obj("UserWrapper", Views.wrapper(req, u, req.user()), "InterestTime", m.time, "ExtentStr", ""));
            }
        }
        return InviteEndpoints.page(req, all, "InterestWrapperList");
    }

    private static Store.Interest interest(Store s, String auid, String uuid) {
        for (Store.Interest i : s.interests) {
            if (i.auid.equals(auid) && i.uuid.equals(uuid)) return i;
        }
        return null;
    }

    /** Auid: counts a share of the activity. */
    static Object addShare(Req req) {
        String auid = Store.str(activity(req, req.param("Auid")), "Auid");
        req.store().shares.merge(auid, 1, Integer::sum);
        return new Main.Said(Json.obj("IsPass", true, "ShareNum", req.store().shares.get(auid)), "分享成功");
    }

    /**
     * The cookie city's activities on sale (ActivWrapperList, OrderStr), filtered by text (title,
     * place, brief), business area (BusinessAreaId, or any of BusinessList), theme (ThemeId, or any
     * of ThemeList; main or sub theme) and dates (DateList: a session on one of them), ordered by
     * OrderType: 0 hot, 1 nearest, 2 soonest session, 3 lowest price.
     */
    static Object search(Req req, String text, int area, int theme) {
        List<Integer> themes = ints(req.param("ThemeList"));
        if (theme > 0) themes.add(theme);
        List<Integer> areas = ints(req.param("BusinessList"));
        if (area > 0) areas.add(area);
        return PhotoEndpoints.activities(req, find(req, text, areas, themes, strings(req.param("DateList")),
                req.intParam("OrderType", 0)));
    }

    /** The activities search() lists (empty filters match all), in the order it lists them. */
    static List<Map<String, Object>> find(Req req, String text, List<Integer> areas, List<Integer> themes,
            List<String> dates, int order) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> a : req.store().activities) {
            if (Store.num(a, "CityId") != req.cityId() || Store.num(a, "Status") != 1) continue;
            if (!areas.isEmpty() && !areas.contains(Store.num(a, "LocalBusinessAreaId"))) continue;
            if (!themes.isEmpty() && !themes.contains(Store.num(a, "ThemeIdMain"))
                    && !themes.contains(Store.num(a, "ThemeIdSub"))) continue;
            if (!dates.isEmpty() && java.util.Collections.disjoint(dates, Views.dates(a))) continue;
            if (text != null && !text.trim().isEmpty() && !searchText(a).contains(text.trim())) continue;
            found.add(a);
        }
        Store s = req.store();
        switch (order) {
            case 1:
                found.sort(Comparator.comparingDouble(a -> StartEndpoints.distance(req.lng(), req.lat(),
                        Store.dbl(a, "GatherAddrLng"), Store.dbl(a, "GatherAddrLat"))));
                break;
            case 2:
                found.sort(Comparator.comparing(a -> Views.dates(a).isEmpty() ? "9999" : Views.dates(a).get(0)));
                break;
            case 3:
                found.sort(Comparator.comparingDouble(ActivityEndpoints::lowestPrice));
                break;
            default:
                found.sort(Comparator.comparingInt((Map<String, Object> a) -> -heat(s, Store.str(a, "Auid"))));
        }
        return found;
    }

    @SuppressWarnings("unchecked")
    private static String searchText(Map<String, Object> a) {
        StringBuilder sb = new StringBuilder(Store.str(a, "Title")).append('\n').append(Store.str(a, "LocalActivLocation"));
        for (Map<String, Object> b : (List<Map<String, Object>>) a.getOrDefault("Brief", new ArrayList<>())) {
            sb.append('\n').append(Store.str(b, "Text"));
        }
        return sb.toString();
    }

    @SuppressWarnings("unchecked")
    private static double lowestPrice(Map<String, Object> a) {
        double min = Double.MAX_VALUE;
        for (Map<String, Object> t : (List<Map<String, Object>>) a.getOrDefault("Tickets", new ArrayList<>())) {
            min = Math.min(min, Store.dbl(t, "Price"));
        }
        return min;
    }

    /** Orders, want-go marks and messages of an activity. */
    static int heat(Store s, String auid) {
        int n = 0;
        for (Store.Order o : s.orders) if (o.auid.equals(auid) && o.status == 4) n++;
        for (Store.Interest i : s.interests) if (i.auid.equals(auid)) n++;
        for (Store.ActivComment c : s.activComments) if (c.auid.equals(auid)) n++;
        return n;
    }

    /** A list parameter as the app sends it: "[a, b]" (List.toString) or a JSON array. */
    static List<String> strings(String list) {
        List<String> out = new ArrayList<>();
        if (list == null) return out;
        String body = list.trim();
        if (body.startsWith("[")) body = body.substring(1);
        if (body.endsWith("]")) body = body.substring(0, body.length() - 1);
        for (String part : body.split(",")) {
            String v = part.trim().replace("\"", "");
            if (!v.isEmpty()) out.add(v);
        }
        return out;
    }

    static List<Integer> ints(String list) {
        List<Integer> out = new ArrayList<>();
        for (String v : strings(list)) {
            try {
                out.add(Integer.parseInt(v));
            } catch (NumberFormatException e) {
                throw new ApiError(-1, "参数有误 " + v);
            }
        }
        return out;
    }

    /**
     * ThemeId, OrderStr: the merchants with activities of a local theme in the cookie's city
     * (UserWrapperList of RecommendedUser, each with its newest such activity).
     */
    static Object themeMerchants(Req req) {
        Store s = req.store();
        int theme = req.intParam("ThemeId", 0);
        if (s.theme(theme) == null) throw new ApiError(-303, "主题不存在");
        Map<String, Map<String, Object>> byMerchant = new LinkedHashMap<>();
        List<Map<String, Object>> acts = new ArrayList<>(s.activities);
        acts.sort(Comparator.comparing((Map<String, Object> a) -> Store.str(a, "CreateTime")).reversed());
        for (Map<String, Object> a : acts) {
            if (Store.num(a, "CityId") == req.cityId() && Store.num(a, "Status") == 1
                    && (Store.num(a, "ThemeIdMain") == theme || Store.num(a, "ThemeIdSub") == theme)) {
                byMerchant.putIfAbsent(Store.str(a, "Merchant"), a);
            }
        }
        List<String> merchants = new ArrayList<>(byMerchant.keySet());
        int from = StartEndpoints.offset(req.param("OrderStr"), merchants.size());
        int to = Math.min(merchants.size(), from + StartEndpoints.PAGE);
        User viewer = req.user();
        List<Object> page = new ArrayList<>();
        for (String m : merchants.subList(from, to)) {
            Map<String, Object> w = Views.wrapper(req, s.users.get(m), viewer);
            List<Object> latest = new ArrayList<>();
            latest.add(Views.activity(req, byMerchant.get(m), viewer));
            w.put("ActivWrapperList", latest);
            page.add(w);
        }
        return Json.obj("UserWrapperList", page, "OrderStr", String.valueOf(to));
    }

    /**
     * Type (the banner's type), Content (a banner's Content: the Auids it shows, comma separated),
     * OrderStr: the activities a banner of type 19 lists (ActivWrapperList).
     */
    static Object bannerList(Req req) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (String auid : req.need("Content").split(",")) {
            Map<String, Object> act = req.store().activity(auid.trim());
            if (act != null && Store.num(act, "Status") == 1) found.add(act);
        }
        int from = StartEndpoints.offset(req.param("OrderStr"), found.size());
        int to = Math.min(found.size(), from + StartEndpoints.PAGE);
        List<Object> page = new ArrayList<>();
        for (Map<String, Object> a : found.subList(from, to)) page.add(Views.activity(req, a, req.user()));
        return Json.obj("ActivWrapperList", page, "OrderStr", String.valueOf(to));
    }

    /** The city's banner activities (banners of Type 21 open the activity their Content names). */
    static List<Object> bannerActivities(Req req) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> b : req.store().banners) {
            Map<String, Object> act = req.store().activity(Store.str(b, "Content"));
            if (Store.num(b, "CityId") == req.cityId() && Store.num(b, "Type") == 21 && act != null) {
                out.add(Views.activity(req, act, req.user()));
            }
        }
        return out;
    }
}
