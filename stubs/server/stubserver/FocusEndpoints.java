package stubserver;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import stubserver.Main.ApiError;
import stubserver.Main.Req;
import stubserver.Store.User;

/**
 * The stand-in server's follow endpoints: follow and unfollow a user (merchants included), and
 * the focus lists: the merchants of a local theme, merchants to follow, and the news of the users
 * one follows (their activities and invitations, newest first; reading them clears the red dot).
 */
final class FocusEndpoints {
    static final int PAGE = 10;

    private FocusEndpoints() {
    }

    static void register(Main server) {
        server.route("/v6/local/focus/rcmd/list/", FocusEndpoints::recommend);
        server.route("/v6/msg/focus/list/", FocusEndpoints::news);
    }

    /** OrderStr: the cookie city's merchants the user doesn't follow yet, with their activities. */
    static Object recommend(Req req) {
        User viewer = req.user();
        List<Object> wrappers = new ArrayList<>();
        for (User m : merchants(req)) {
            if (m == viewer || viewer != null && req.store().follow(viewer.uuid, m.uuid) != null) continue;
            Map<String, Object> w = Views.wrapper(req, m, viewer);
            w.put("ActivWrapperList", activities(req, m, 0));
            w.put("RcmdReason", "同城商家");
            wrappers.add(w);
        }
        return page(req, "UserWrapperList", wrappers);
    }

    /**
     * OrderStr: the news of the users the user follows (FocusLiveWrapperList: an ActivWrapper for
     * each activity of theirs, an InviteWrapper for each invitation), newest first; the red dot's
     * focus count starts again from now.
     */
    static Object news(Req req) {
        User u = req.needUser();
        Store s = req.store();
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> act : s.activities) {
            if (s.follow(u.uuid, Store.str(act, "Merchant")) != null) found.add(act);
        }
        for (Map<String, Object> inv : s.invites) {
            if (s.follow(u.uuid, Store.str(inv, "_Creator")) != null) found.add(inv);
        }
        found.sort(Comparator.comparing((Map<String, Object> m) -> Store.str(m, "CreateTime")).reversed());
        List<Object> items = new ArrayList<>();
        for (Map<String, Object> m : found) {
            items.add(m.containsKey("Auid") ? Json.obj("ActivWrapper", Views.activity(req, m, u))
                    : Json.obj("InviteWrapper", Views.invite(req, m, u)));
        }
        u.focusReadTime = Store.now();
        return page(req, "FocusLiveWrapperList", items);
    }

    /** The merchants with an activity on sale in the cookie's city. */
    private static List<User> merchants(Req req) {
        List<User> out = new ArrayList<>();
        for (Map<String, Object> act : req.store().activities) {
            User m = req.store().users.get(Store.str(act, "Merchant"));
            if (m != null && !out.contains(m) && Store.num(act, "CityId") == req.cityId() && Store.num(act, "Status") == 1) {
                out.add(m);
            }
        }
        return out;
    }

    /** The merchant's activities on sale in the cookie's city (of the theme, unless 0), newest first. */
    private static List<Object> activities(Req req, User merchant, int theme) {
        List<Map<String, Object>> acts = new ArrayList<>();
        for (Map<String, Object> act : req.store().activities) {
            if (merchant.uuid.equals(act.get("Merchant")) && Store.num(act, "CityId") == req.cityId()
                    && Store.num(act, "Status") == 1 && (theme == 0 || Store.num(act, "ThemeIdMain") == theme)) {
                acts.add(act);
            }
        }
        acts.sort(Comparator.comparing((Map<String, Object> a) -> Store.str(a, "CreateTime")).reversed());
        List<Object> views = new ArrayList<>();
        for (Map<String, Object> act : acts) views.add(Views.activity(req, act, req.user()));
        return views;
    }

    private static Object page(Req req, String key, List<Object> all) {
        int from = StartEndpoints.offset(req.param("OrderStr"), all.size());
        int to = Math.min(all.size(), from + PAGE);
        return Json.obj(key, new ArrayList<>(all.subList(from, to)), "OrderStr", String.valueOf(to));
    }
}
