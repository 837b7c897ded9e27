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
 * The stand-in server's endpoints of the app's start: config init (what the app keeps: version
 * info, themes, invitation tags, hot cities and places, provinces with cities), config set (the
 * device's push id; answers the user's city), red dots, the system account, and the first
 * screen's lists for the cookie's city: business areas, the local activity feed, the local focus
 * groups and the invitation lists (filtered, sorted and paged with the OrderStr cursor).
 */
final class StartEndpoints {
    static final int PAGE = 10;

    private StartEndpoints() {
    }

    static void register(Main server) {
        server.route("/v6/app/config/init/", StartEndpoints::configInit);
        server.route("/v6/app/config/set/", StartEndpoints::configSet);
        server.route("/v6/app/reddot/", StartEndpoints::redDot);
        server.route("/v6/app/system/user/info/", StartEndpoints::systemUser);
        server.route("/v6/place/business/area/", StartEndpoints::businessAreas);
        server.route("/v61/local/activ/list/", StartEndpoints::localActivities);
        server.route("/v6/local/focus/list/", StartEndpoints::localFocus);
        server.route("/v6/home/invite/list/", req -> invites(req, false, null));
        server.route("/v6/local/invite/list/", req -> invites(req, true, null));
        server.route("/v6/home/search/text/invite/", req -> invites(req, false, req.param("SearchText")));
    }

    static Object configInit(Req req) {
        Store s = req.store();
        List<Object> themes = new ArrayList<>(), localThemes = new ArrayList<>();
        for (Map<String, Object> t : s.themes) {
            themes.add(Views.theme(req, t));
            if (Store.num(t, "Type") == 1) localThemes.add(Views.theme(req, t));
        }
        List<Object> localTags = new ArrayList<>(), travelTags = new ArrayList<>();
        for (Map<String, Object> t : s.inviteTags) {
            (Store.num(t, "Type") == 1 ? localTags : travelTags).add(Views.tag(req, t));
        }
        List<Object> hotCities = new ArrayList<>();
        for (Map<String, Object> c : s.cities) {
            if (Store.num(c, "Hot") == 1) hotCities.add(Views.city2(req, c));
        }
        List<Object> hotPlaces = new ArrayList<>();
        for (Map<String, Object> p : s.hotPlaces) hotPlaces.add(Views.banner(req, p));
        List<Object> provinces = new ArrayList<>();
        for (Map<String, Object> p : s.provinces) {
            List<Object> cities = new ArrayList<>();
            for (Map<String, Object> c : s.cities) {
                if (Store.num(c, "ProvinceId") == Store.num(p, "ProvinceId")) cities.add(Views.city2(req, c));
            }
            provinces.add(Json.obj("Province", Views.pick(req, p, "ProvinceId", "ProvinceName"), "CityList", cities));
        }
        return Json.obj("VersionInfo", s.versionInfo,
                "ThemeList", themes, "LocalThemeList", localThemes,
                "TravelInviteTagList", travelTags, "LocalInviteTagList", localTags,
                "HotCityList", hotCities, "HotPlaceList", hotPlaces, "ProvinceCityList", provinces,
                "HomeTabThemes", PlanEndpoints.homeTabThemes(s));
    }

    /** The device's push client id and specs, kept by DeviceUUID; answers the city to browse (City2). */
    static Object configSet(Req req) {
        Store s = req.store();
        String device = req.cookies.getOrDefault("DeviceUUID", "");
        req.need("ClientId");
        s.devices.put(device.isEmpty() ? req.param("ClientId") : device, new LinkedHashMap<>(req.params));
        User u = req.user();
        Map<String, Object> city = u != null && u.liveCityId != 0 ? s.city(u.liveCityId) : s.city(req.cityId());
        if (city == null) throw new ApiError(-1, "城市不存在");
        return Views.city2(req, city);
    }

    static Object redDot(Req req) {
        return Views.userStats(req.store(), req.needUser());
    }

    static Object systemUser(Req req) {
        return Views.user(req, req.store().users.get(req.store().systemUuid), false);
    }

    /** Lng, Lat (optional): the cookie city's business areas, nearest first when a position is sent. */
    static Object businessAreas(Req req) {
        double lng = Main.parseDouble(req.param("Lng")), lat = Main.parseDouble(req.param("Lat"));
        List<Map<String, Object>> areas = new ArrayList<>();
        for (Map<String, Object> a : req.store().businessAreas) {
            if (Store.num(a, "CityId") == req.cityId()) areas.add(a);
        }
        areas.sort(Comparator.comparingDouble(a -> distance(lng, lat, Store.dbl(a, "Lng"), Store.dbl(a, "Lat"))));
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> a : areas) out.add(Views.area(req, a));
        return Json.obj("BusinessAreaList", out);
    }

    /** The cookie city's activities on sale, newest first. */
    private static List<Map<String, Object>> cityActivities(Req req) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> a : req.store().activities) {
            if (Store.num(a, "CityId") == req.cityId() && Store.num(a, "Status") == 1) list.add(a);
        }
        list.sort(Comparator.comparing((Map<String, Object> a) -> Store.str(a, "CreateTime")).reversed());
        return list;
    }

    /**
     * The local feed (HomeRcmdWrapperList of HomeData): the city's banners (Type 100), its business
     * areas (Type 101) and one row per local theme with the theme's activities (Type 102).
     */
    static Object localActivities(Req req) {
        Store s = req.store();
        User viewer = req.user();
        List<Object> rows = new ArrayList<>();
        List<Object> banners = new ArrayList<>();
        for (Map<String, Object> b : s.banners) {
            if (Store.num(b, "CityId") == req.cityId()) banners.add(Views.banner(req, b));
        }
        if (!banners.isEmpty()) rows.add(Json.obj("Type", 100, "Title", "", "BannerList", banners));
        List<Object> areas = new ArrayList<>();
        for (Map<String, Object> a : s.businessAreas) {
            if (Store.num(a, "CityId") == req.cityId()) areas.add(Views.area(req, a));
        }
        if (!areas.isEmpty()) rows.add(Json.obj("Type", 101, "Title", "热门商圈", "BusinessAreaList", areas));
        List<Map<String, Object>> acts = cityActivities(req);
        for (Map<String, Object> t : s.themes) {
            if (Store.num(t, "Type") != 1) continue;
            List<Object> views = new ArrayList<>();
            for (Map<String, Object> a : acts) {
                if (Store.num(a, "ThemeIdMain") == Store.num(t, "Id") && views.size() < 6) {
                    views.add(Views.activity(req, a, viewer));
                }
            }
            if (views.isEmpty()) continue;
            List<Object> themeList = new ArrayList<>();
            themeList.add(Views.theme(req, t));
            rows.add(Json.obj("Type", 102, "Title", t.get("Title"), "SubTitle", t.get("Desc"),
                    "ThemeList", themeList, "ActivWrapperList", views));
        }
        return Json.obj("HomeRcmdWrapperList", rows, "TopActivWrapperList", ActivityEndpoints.bannerActivities(req));
    }

    /**
     * The local focus groups (LocalFocusWrapperList of FocusGroup): per local theme, the merchants
     * with activities of that theme in the city, each with their newest such activity and whether
     * the viewer follows them.
     */
    static Object localFocus(Req req) {
        Store s = req.store();
        User viewer = req.user();
        List<Map<String, Object>> acts = cityActivities(req);
        List<Object> groups = new ArrayList<>();
        for (Map<String, Object> t : s.themes) {
            if (Store.num(t, "Type") != 1) continue;
            Map<String, Map<String, Object>> byMerchant = new LinkedHashMap<>();
            for (Map<String, Object> a : acts) {
                if (Store.num(a, "ThemeIdMain") == Store.num(t, "Id")) byMerchant.putIfAbsent(Store.str(a, "Merchant"), a);
            }
            List<Object> wrappers = new ArrayList<>();
            for (Map.Entry<String, Map<String, Object>> e : byMerchant.entrySet()) {
                User merchant = s.users.get(e.getKey());
                if (merchant == null) continue;
                Map<String, Object> w = Views.wrapper(req, merchant, viewer);
                List<Object> latest = new ArrayList<>();
                latest.add(Views.activity(req, e.getValue(), viewer));
                w.put("ActivWrapperList", latest);
                wrappers.add(w);
            }
            if (!wrappers.isEmpty()) groups.add(Json.obj("Theme", Views.theme(req, t), "UserWrapperList", wrappers));
        }
        return Json.obj("LocalFocusWrapperList", groups, "OrderStr", "");
    }

    /**
     * Invitations (InviteWrapperList of ActivityInfo). ThemeId (or ThemeList, for the search; 0 =
     * all) matches the main or sub theme; GenderLimit (0 = all) the invitation's own limit;
     * OrderType 0 hot, 1 nearest, 2 newest (default), 3 soonest start. local keeps the cookie's
     * city; text matches title, brief, places. OrderStr is the offset of the next page.
     */
    static Object invites(Req req, boolean local, String text) {
        List<Map<String, Object>> found = findInvites(req, local, text);
        int from = offset(req.param("OrderStr"), found.size());
        int to = Math.min(found.size(), from + PAGE);
        User viewer = req.user();
        List<Object> page = new ArrayList<>();
        for (Map<String, Object> inv : found.subList(from, to)) page.add(Views.invite(req, inv, viewer));
        return Json.obj("InviteWrapperList", page, "OrderStr", String.valueOf(to));
    }

    /** The invitations invites() lists, in the order it lists them. */
    static List<Map<String, Object>> findInvites(Req req, boolean local, String text) {
        Store s = req.store();
        int theme = req.intParam(text == null ? "ThemeId" : "ThemeList", 0);
        int gender = req.intParam("GenderLimit", 0);
        int order = req.intParam("OrderType", 2);
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> inv : s.invites) {
            if (local && Store.num(inv, "_CityId") != req.cityId()) continue;
            if (theme > 0 && Store.num(inv, "ThemeIdMain") != theme && Store.num(inv, "ThemeIdSub") != theme) continue;
            if (gender > 0 && Store.num(inv, "GenderLimit") != gender) continue;
            if (text != null && !text.trim().isEmpty() && !(Store.str(inv, "Title") + "\n" + Store.str(inv, "InviteBrief")
                    + "\n" + Store.str(inv, "DestNames") + "\n" + Store.str(inv, "PublishPlace")).contains(text.trim())) {
                continue;
            }
            found.add(inv);
        }
        Comparator<Map<String, Object>> newest = Comparator.comparing((Map<String, Object> i) -> Store.str(i, "CreateTime")).reversed();
        switch (order) {
            case 0:
                found.sort(Comparator.comparingInt((Map<String, Object> i) -> -(Store.num(i, "InterestNum")
                        + Store.num(i, "CommentNum") + Store.num(i, "JoinNum"))).thenComparing(newest));
                break;
            case 1:
                found.sort(Comparator.comparingDouble(i -> distance(req.lng(), req.lat(),
                        Store.dbl(i, "_Lng"), Store.dbl(i, "_Lat"))));
                break;
            case 3:
                found.sort(Comparator.comparing((Map<String, Object> i) -> Store.str(i, "StartTime")));
                break;
            default:
                found.sort(newest);
        }
        return found;
    }

    /** The page start an OrderStr cursor stands for; an empty or unreadable one is the first page. */
    static int offset(String orderStr, int size) {
        try {
            return Math.max(0, Math.min(size, Integer.parseInt(orderStr == null ? "" : orderStr.trim())));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Kilometres between two points; unknown points sort last. */
    static double distance(double lng1, double lat1, double lng2, double lat2) {
        if (Double.isNaN(lng1) || Double.isNaN(lat1) || Double.isNaN(lng2) || Double.isNaN(lat2)) {
            return Double.MAX_VALUE;
        }
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371 * 2 * Math.asin(Math.sqrt(h));
    }
}
