package stubserver;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import stubserver.Main.ApiError;
import stubserver.Main.Req;
import stubserver.Store.Photo;
import stubserver.Store.PhotoComment;
import stubserver.Store.PhotoLike;
import stubserver.Store.User;

/**
 * The stand-in server's photo posts: publish (the urls of files uploaded through FileEndpoints,
 * or any others), the feeds (hot, newest, the cookie's city), a place or text search, an
 * activity's and a user's photos, a post's detail, likes and who liked, comments with replies,
 * shares and deletion; and the activity lists a post can be linked to (the user's own and a text
 * search). Lists are newest first unless noted and paged with the OrderStr cursor.
 */
final class PhotoEndpoints {
    static final int TYPE_PICTURES = 1;
    static final int TYPE_VIDEO = 2;

    private PhotoEndpoints() {
    }

    static void register(Main server) {
        server.route("/v6/photo/publish/", PhotoEndpoints::publish);
        server.route("/v6/photo/list/hot/", PhotoEndpoints::hot);
        server.route("/v6/photo/list/flow/", req -> page(req, p -> true));
        server.route("/v6/photo/list/local/", req -> page(req, p -> p.cityId == req.cityId()));
        server.route("/v6/photo/search/text/", PhotoEndpoints::search);
        server.route("/v6/activ/photo/list/", req -> page(req, p -> p.activAuid.equals(req.need("Auid"))));
        server.route("/v6/user/photo/list/", req -> page(req, p -> p.creator.equals(req.need("Uuid"))));
        server.routePrefix("/v6/photo/detail/", req -> Views.photo(req, photo(req, req.pathId), req.user()));
        server.route("/v6/photo/like/add/", req -> like(req, true));
        server.route("/v6/photo/like/del/", req -> like(req, false));
        server.route("/v6/photo/like/list/", PhotoEndpoints::likers);
        server.route("/v6/photo/comment/list/", PhotoEndpoints::comments);
        server.route("/v6/photo/comment/add/", PhotoEndpoints::addComment);
        server.route("/v6/photo/comment/del/", PhotoEndpoints::deleteComment);
        server.route("/v6/photo/share/add/", PhotoEndpoints::share);
        server.route("/v6/photo/del/", PhotoEndpoints::delete);
        server.route("/v6/user/activ/relate/list/", PhotoEndpoints::relatedActivities);
    }

    static Photo photo(Req req, String puid) {
        Photo p = puid == null ? null : req.store().photo(puid.trim());
        if (p == null) throw new ApiError(-301, "照片不存在或已删除");
        return p;
    }

    /**
     * Type (1 pictures, 2 a video), PhotoUrls (a JSON array, at least one), PlaceName, Content,
     * ActivAuid (optional, an activity of the seed): the new post. Its size is the first
     * uploaded picture's.
     */
    static Object publish(Req req) {
        Store s = req.store();
        User u = req.needUser();
        int type = req.intParam("Type", TYPE_PICTURES);
        if (type != TYPE_PICTURES && type != TYPE_VIDEO) throw new ApiError(-1, "参数有误 Type");
        List<String> urls = new ArrayList<>();
        try {
            for (Object o : (List<?>) Json.parse(req.need("PhotoUrls"))) {
                if (o != null && !o.toString().trim().isEmpty()) urls.add(o.toString().trim());
            }
        } catch (RuntimeException e) {
            throw new ApiError(-1, "参数有误 PhotoUrls");
        }
        if (urls.isEmpty()) throw new ApiError(-302, "请至少上传一张照片");
        if (urls.size() > (type == TYPE_VIDEO ? 1 : 9)) throw new ApiError(-303, "照片太多");
        String auid = req.param("ActivAuid");
        if (auid != null && !auid.trim().isEmpty() && s.activity(auid.trim()) == null) {
            throw new ApiError(-1, "活动不存在");
        }
        Photo p = new Photo();
        p.puid = s.token(16);
        p.creator = u.uuid;
        p.type = type;
        p.urls = urls;
        p.placeName = req.param("PlaceName") == null ? "" : req.param("PlaceName").trim();
        p.content = req.param("Content") == null ? "" : req.param("Content").trim();
        p.activAuid = auid == null ? "" : auid.trim();
        p.cityId = req.cityId();
        p.createTime = Store.now();
        int[] size = FileEndpoints.pictureSize(s.fileOf(urls.get(0)));
        p.width = size[0];
        p.height = size[1];
        s.photos.add(p);
        return Views.photo(req, p, u);
    }

    /** A page of the posts that match, newest first. */
    static Object page(Req req, Predicate<Photo> match) {
        List<Photo> found = new ArrayList<>();
        for (Photo p : req.store().photos) {
            if (match.test(p)) found.add(0, p);
        }
        return list(req, found);
    }

    static Object list(Req req, List<Photo> found) {
        int from = StartEndpoints.offset(req.param("OrderStr"), found.size());
        int to = Math.min(found.size(), from + StartEndpoints.PAGE);
        User viewer = req.user();
        List<Object> out = new ArrayList<>();
        for (Photo p : found.subList(from, to)) out.add(Views.photo(req, p, viewer));
        return Json.obj("PhotoWrapperList", out, "OrderStr", String.valueOf(to));
    }

    /** All posts, the most liked and commented first, then the newest. */
    static Object hot(Req req) {
        Store s = req.store();
        List<Photo> found = new ArrayList<>();
        for (Photo p : s.photos) found.add(0, p);
        found.sort(Comparator.comparingInt((Photo p) -> {
            int n = 0;
            for (PhotoLike l : s.photoLikes) if (l.puid.equals(p.puid)) n++;
            for (PhotoComment c : s.photoComments) if (c.puid.equals(p.puid)) n++;
            return -n;
        }));
        return list(req, found);
    }

    /** Text: the posts whose place or text holds it. */
    static Object search(Req req) {
        String text = req.need("Text");
        return page(req, p -> p.placeName.contains(text) || p.content.contains(text));
    }

    /** Puid: the viewer likes (or no longer likes) the post; answers the post as the viewer sees it. */
    static Object like(Req req, boolean add) {
        Store s = req.store();
        User u = req.needUser();
        Photo p = photo(req, req.need("Puid"));
        PhotoLike old = s.photoLike(p.puid, u.uuid);
        if (add && old == null) {
            PhotoLike l = new PhotoLike();
            l.puid = p.puid;
            l.user = u.uuid;
            l.time = Store.now();
            s.photoLikes.add(l);
        } else if (!add && old != null) {
            s.photoLikes.remove(old);
        }
        return Views.photo(req, p, u);
    }

    /** Puid: who liked the post (LikeWrapperList of UserWrapper, LikeTime), newest first. */
    static Object likers(Req req) {
        Store s = req.store();
        Photo p = photo(req, req.need("Puid"));
        User viewer = req.user();
        List<PhotoLike> likes = new ArrayList<>();
        for (PhotoLike l : s.photoLikes) if (l.puid.equals(p.puid)) likes.add(0, l);
        int from = StartEndpoints.offset(req.param("OrderStr"), likes.size());
        int to = Math.min(likes.size(), from + StartEndpoints.PAGE);
        List<Object> out = new ArrayList<>();
        for (PhotoLike l : likes.subList(from, to)) {
            out.add(Json.obj("UserWrapper", Views.wrapper(req, s.users.get(l.user), viewer), "LikeTime", l.time));
        }
        return Json.obj("LikeWrapperList", out, "OrderStr", String.valueOf(to));
    }

    /** Puid: the post's comments (CommentWrapperList), newest first. */
    static Object comments(Req req) {
        Store s = req.store();
        Photo p = photo(req, req.need("Puid"));
        User viewer = req.user();
        List<PhotoComment> found = new ArrayList<>();
        for (PhotoComment c : s.photoComments) if (c.puid.equals(p.puid)) found.add(0, c);
        int from = StartEndpoints.offset(req.param("OrderStr"), found.size());
        int to = Math.min(found.size(), from + StartEndpoints.PAGE);
        List<Object> out = new ArrayList<>();
        for (PhotoComment c : found.subList(from, to)) out.add(Views.photoComment(req, c, viewer));
        return Json.obj("CommentWrapperList", out, "OrderStr", String.valueOf(to));
    }

    /** Puid, Content, ReplyCuid (optional: a comment of the same post): the new CommentWrapper. */
    static Object addComment(Req req) {
        Store s = req.store();
        User u = req.needUser();
        Photo p = photo(req, req.need("Puid"));
        String content = req.need("Content");
        PhotoComment c = new PhotoComment();
        String reply = req.param("ReplyCuid");
        if (reply != null && !reply.trim().isEmpty()) {
            PhotoComment replied = s.photoComment(commentId(reply));
            if (replied == null || !replied.puid.equals(p.puid)) throw new ApiError(-304, "评论不存在或已删除");
            c.replyId = replied.cuid;
            c.replyUser = replied.user;
        }
        c.cuid = ++s.lastCommentId;
        c.puid = p.puid;
        c.user = u.uuid;
        c.content = content;
        c.time = Store.now();
        s.photoComments.add(c);
        return Json.obj("CommentWrapper", Views.photoComment(req, c, u));
    }

    static int commentId(String cuid) {
        try {
            return Integer.parseInt(cuid.trim());
        } catch (NumberFormatException e) {
            throw new ApiError(-304, "评论不存在或已删除");
        }
    }

    /** Cuid: the author of the comment, or of the post, deletes it. */
    static Object deleteComment(Req req) {
        Store s = req.store();
        User u = req.needUser();
        PhotoComment c = s.photoComment(commentId(req.need("Cuid")));
        if (c == null) throw new ApiError(-304, "评论不存在或已删除");
        Photo p = s.photo(c.puid);
        if (!c.user.equals(u.uuid) && (p == null || !p.creator.equals(u.uuid))) {
            throw new ApiError(-305, "只能删除自己的评论");
        }
        s.photoComments.remove(c);
        return Json.obj("Cuid", String.valueOf(c.cuid));
    }

    /** Puid: counts a share of the post. */
    static Object share(Req req) {
        Photo p = photo(req, req.need("Puid"));
        p.shares++;
        return new Main.Said(Json.obj("Puid", p.puid, "ShareNum", p.shares), "分享成功");
    }

    /** Puid: the author deletes the post, with its likes and comments. */
    static Object delete(Req req) {
        Store s = req.store();
        User u = req.needUser();
        Photo p = photo(req, req.need("Puid"));
        if (!p.creator.equals(u.uuid)) throw new ApiError(-306, "只能删除自己的照片");
        s.photos.remove(p);
        s.photoLikes.removeIf(l -> l.puid.equals(p.puid));
        s.photoComments.removeIf(c -> c.puid.equals(p.puid));
        return Json.obj("Puid", p.puid);
    }

    /**
     * Uuid: the activities the user is linked to (ActivWrapperList): those of the user's posts
     * and invitations, the latest link first.
     */
    static Object relatedActivities(Req req) {
        Store s = req.store();
        String uuid = req.need("Uuid");
        List<String> auids = new ArrayList<>();
        for (Photo p : s.photos) {
            if (p.creator.equals(uuid) && !p.activAuid.isEmpty()) {
                auids.remove(p.activAuid);
                auids.add(0, p.activAuid);
            }
        }
        for (Map<String, Object> inv : s.invites) {
            String auid = Store.str(inv, "ActivAuid");
            if (uuid.equals(inv.get("_Creator")) && !auid.isEmpty() && !auids.contains(auid)) auids.add(auid);
        }
        List<Map<String, Object>> acts = new ArrayList<>();
        for (String auid : auids) {
            Map<String, Object> a = s.activity(auid);
            if (a != null) acts.add(a);
        }
        return activities(req, acts);
    }

    static Object activities(Req req, List<Map<String, Object>> acts) {
        int from = StartEndpoints.offset(req.param("OrderStr"), acts.size());
        int to = Math.min(acts.size(), from + StartEndpoints.PAGE);
        User viewer = req.user();
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> a : acts.subList(from, to)) out.add(Views.activity(req, a, viewer));
        return Json.obj("ActivWrapperList", out, "OrderStr", String.valueOf(to));
    }
}
