package stubserver;

import stubserver.Main.ApiError;
import stubserver.Main.Req;
import stubserver.Store.User;

/** The stand-in server's follow: the session user follows another user (an activity's organiser). */
final class FollowEndpoints {

    private FollowEndpoints() {
    }

    static void register(Main server) {
        server.route("/v6/user/focus/add/", FollowEndpoints::follow);
    }

    /** Uuid, IsNotify: answers the followed user as FocusUserWrapper (RecommendedUser). */
    static Object follow(Req req) {
        User u = req.needUser();
        Store s = req.store();
        User target = s.users.get(req.need("Uuid"));
        if (target == null) throw new ApiError(-201, "用户不存在");
        if (target.uuid.equals(u.uuid)) throw new ApiError(-601, "不能关注自己");
        Store.Follow f = s.follow(u.uuid, target.uuid);
        if (f == null) {
            f = new Store.Follow();
            f.from = u.uuid;
            f.to = target.uuid;
            f.time = Store.now();
            s.follows.add(f);
        }
        f.isNotify = req.intParam("IsNotify", 0);
        return Json.obj("FocusUserWrapper", Views.wrapper(req, target, u));
    }
}
