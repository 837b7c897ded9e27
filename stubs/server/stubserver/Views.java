package stubserver;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubserver.Main.Req;
import stubserver.Store.User;

/**
 * The stand-in server's records as the app reads them: each method builds one JSON object with
 * the names of the app's models (User, RecommendedUser, City2, City, Article, TagItem, Banner,
 * ActivityDetail with Activity2 and Product, ActivityInfo with Invite, UserStats).
 */
final class Views {
    private Views() {
    }

    /** A User; own (the session's user) adds the private fields: Cid, Telephone, ChatPassword, Coins. */
    static Map<String, Object> user(Req req, User u, boolean own) {
        Store s = req.store();
        Map<String, Object> city = s.city(u.liveCityId);
        Map<String, Object> m = Json.obj(
                "Uuid", u.uuid, "Nick", u.nick,
                "AvatarUrl", req.url(u.avatarUrl), "ThumbAvatarUrl", req.url(u.avatarUrl),
                "Gender", u.gender, "Age", age(u.birthday), "Birthday", u.birthday, "Stature", u.stature,
                "LiveCityId", u.liveCityId, "LiveCityName", city == null ? "" : city.get("CityName"),
                "School", u.school, "Industry", u.industry, "Duty", u.duty, "Salary", u.salary,
                "Hobby", u.hobby, "Signature", u.signature, "Type", u.type, "IsNameAuth", u.isNameAuth,
                "ChatAccount", u.chatAccount,
                "FocusNum", s.countFollowing(u.uuid), "FansNum", s.countFans(u.uuid),
                "InviteNum", s.countInvites(u.uuid), "RecentVisitNum", visitors(s, u.uuid),
                "CreateTime", u.createTime, "UpdateTime", u.updateTime);
        m.putAll(PlanTradeEndpoints.providerStatus(s, u));
        if (own) {
            m.put("Cid", u.cid);
            m.put("Telephone", u.telephone);
            m.put("ChatPassword", u.chatPassword);
            m.put("Coins", u.coins);
        }
        return m;
    }

    /** A RecommendedUser: the User and whether the viewer follows them (FocusType 1). */
    static Map<String, Object> wrapper(Req req, User u, User viewer) {
        boolean own = viewer != null && viewer.uuid.equals(u.uuid);
        boolean follows = viewer != null && req.store().follow(viewer.uuid, u.uuid) != null;
        return Json.obj("User", user(req, u, own), "FocusType", follows ? 1 : 0);
    }

    static int age(String birthday) {
        try {
            return Period.between(LocalDate.parse(birthday), LocalDate.now()).getYears();
        } catch (RuntimeException e) {
            return 0;
        }
    }

    static int visitors(Store s, String host) {
        java.util.Set<String> seen = new java.util.HashSet<>();
        for (Store.Visit v : s.visits) if (v.host.equals(host)) seen.add(v.visitor);
        return seen.size();
    }

    /** The red-dot counts (UserStats) of a user, from the store. */
    static Map<String, Object> userStats(Store s, User u) {
        int notifyNum = 0;
        Store.Notice lastNotice = null;
        for (Store.Notice n : s.notices) {
            if (!n.to.equals(u.uuid)) continue;
            if (!n.read) notifyNum++;
            if (lastNotice == null || n.time.compareTo(lastNotice.time) >= 0) lastNotice = n;
        }
        // focus news: activities of followed merchants published after the user last read them
        int focusNum = 0;
        Map<String, Object> lastNews = null;
        for (Map<String, Object> a : s.activities) {
            Store.Follow f = s.follow(u.uuid, Store.str(a, "Merchant"));
            String created = Store.str(a, "CreateTime");
            if (f == null || created.compareTo(f.time) <= 0 || created.compareTo(u.focusReadTime) <= 0) continue;
            focusNum++;
            if (lastNews == null || created.compareTo(Store.str(lastNews, "CreateTime")) > 0) lastNews = a;
        }
        return Json.obj("MsgNum", focusNum + notifyNum,
                "FocusNum", focusNum,
                "FocusContent", lastNews == null ? "" : lastNews.get("Title"),
                "FocusTime", lastNews == null ? "" : lastNews.get("CreateTime"),
                "NotifyNum", notifyNum,
                "NotifyContent", lastNotice == null ? "" : lastNotice.content,
                "NotifyTime", lastNotice == null ? "" : lastNotice.time,
                "VisitNum", visitors(s, u.uuid));
    }

    /** Copies the listed keys that are present; seed picture paths become URLs on this server. */
    static Map<String, Object> pick(Req req, Map<String, Object> src, String... keys) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (String k : keys) {
            if (src.containsKey(k)) m.put(k, urls(req, src.get(k)));
        }
        return m;
    }

    private static Object urls(Req req, Object v) {
        if (v instanceof String && ((String) v).startsWith("/img/")) return req.url((String) v);
        if (v instanceof List) {
            List<Object> out = new ArrayList<>();
            for (Object o : (List<?>) v) out.add(urls(req, o));
            return out;
        }
        return v;
    }

    static Map<String, Object> city2(Req req, Map<String, Object> c) {
        return pick(req, c, "CityId", "ProvinceId", "CityName", "CityShortName", "IsOpen", "Weight");
    }

    static Map<String, Object> area(Req req, Map<String, Object> a) {
        return pick(req, a, "Id", "CityId", "Name", "CoverUrl");
    }

    static Map<String, Object> theme(Req req, Map<String, Object> t) {
        Map<String, Object> m = pick(req, t, "Id", "Title", "Type", "Desc", "CoverUrl", "NeedPoster", "ShowType");
        m.put("ThumbCoverUrl", m.get("CoverUrl"));
        return m;
    }

    static Map<String, Object> tag(Req req, Map<String, Object> t) {
        return pick(req, t, "TagId", "Title", "Type", "Desc", "Weight");
    }

    static Map<String, Object> banner(Req req, Map<String, Object> b) {
        Map<String, Object> m = pick(req, b, "BannerId", "Title", "Desc", "Type", "CoverUrl", "IconUrl",
                "Content", "StartTime", "StopTime");
        m.put("ThumbCoverUrl", m.get("CoverUrl"));
        return m;
    }

    // ---- activities

    /** The activity's session dates: today plus each of the seed's Schedule.Days. */
    @SuppressWarnings("unchecked")
    static List<String> dates(Map<String, Object> act) {
        List<String> out = new ArrayList<>();
        Map<String, Object> schedule = (Map<String, Object>) act.get("Schedule");
        if (schedule == null) return out;
        for (Object d : (List<Object>) schedule.get("Days")) {
            out.add(LocalDate.now().plusDays(((Number) d).longValue()).toString());
        }
        return out;
    }

    /** An ActivityDetail (with its Activ, City, tickets and sessions) as the viewer sees it. */
    @SuppressWarnings("unchecked")
    static Map<String, Object> activity(Req req, Map<String, Object> act, User viewer) {
        Store s = req.store();
        Map<String, Object> activ = pick(req, act, "Auid", "Title", "Type", "Status", "TicketType",
                "ThemeIdMain", "ThemeIdSub", "PhotoUrls", "PosterUrls", "LocalActivLocation",
                "LocalBusinessAreaId", "GatherAddr", "GatherAddrMap", "GatherAddrLng", "GatherAddrLat", "CustomerServiceTel",
                "LocalIsNeedReserve", "LocalReserveBeforeHours", "NeedRealName", "JoinNotice", "ActivProperty",
                "CreateTime", "UpdateTime");
        activ.put("ThumbPhotoUrls", activ.get("PhotoUrls"));
        activ.put("ThumbPosterUrls", activ.get("PosterUrls"));
        activ.put("ChatRoomAccount", ChatEndpoints.activityRoom(act));
        Map<String, Object> main = s.theme(Store.num(act, "ThemeIdMain"));
        Map<String, Object> sub = s.theme(Store.num(act, "ThemeIdSub"));
        activ.put("ThemeTitleMain", main == null ? "" : main.get("Title"));
        activ.put("ThemeTitleSub", sub == null ? "" : sub.get("Title"));
        List<User> inviters = new ArrayList<>();
        for (Map<String, Object> inv : s.invites) {
            User creator = s.users.get(Store.str(inv, "_Creator"));
            if (act.get("Auid").equals(inv.get("ActivAuid")) && creator != null && !inviters.contains(creator)) {
                inviters.add(creator);
            }
        }
        activ.put("InviteNum", inviters.size());

        List<String> dates = dates(act);
        Map<String, Object> tickets = new LinkedHashMap<>();
        double min = Double.MAX_VALUE, max = 0;
        boolean flash = false;
        for (Map<String, Object> t : (List<Map<String, Object>>) act.getOrDefault("Tickets", new ArrayList<>())) {
            Map<String, Object> p = new LinkedHashMap<>(t);
            if (!dates.isEmpty()) {
                p.putIfAbsent("AvailDateStart", dates.get(0));
                p.putIfAbsent("AvailDateEnd", dates.get(dates.size() - 1));
            }
            p.put("CreateTime", act.get("CreateTime"));
            p.put("UpdateTime", act.get("UpdateTime"));
            p.put("Stock", Math.max(0, Store.num(t, "Stock") - s.sold(Store.str(t, "Tuid"))));
            tickets.put(Store.str(t, "Tuid"), p);
            double price = Store.dbl(t, "Price");
            min = Math.min(min, price);
            max = Math.max(max, price);
            flash |= Boolean.TRUE.equals(t.get("IsFlashSale"));
        }
        List<Object> sessions = new ArrayList<>();
        Map<String, Object> schedule = (Map<String, Object>) act.get("Schedule");
        for (String date : dates) {
            List<Object> times = new ArrayList<>();
            List<Map<String, Object>> slots = (List<Map<String, Object>>) schedule.get("Times");
            for (int i = 0; i < slots.size(); i++) {
                List<Object> rooms = new ArrayList<>();
                for (Object tuid : (List<Object>) slots.get(i).get("Tickets")) {
                    // one Duid per ticket kind of a session, which is what an order names
                    String duid = act.get("Auid") + "-" + date.replace("-", "") + "-" + (i + 1) + "-" + tuid;
                    rooms.add(Json.obj("Tuid", tuid, "Duid", duid,
                            "ChatRoomName", act.get("Title") + " " + date + " " + slots.get(i).get("Time")));
                }
                times.add(Json.obj("Time", slots.get(i).get("Time"), "TicketList", rooms));
            }
            sessions.add(Json.obj("Date", date, "TimeTicketList", times));
        }
        List<Object> brief = new ArrayList<>();
        int index = 1;
        for (Map<String, Object> b : (List<Map<String, Object>>) act.getOrDefault("Brief", new ArrayList<>())) {
            Map<String, Object> item = pick(req, b, "DataType", "Subtitle", "Text", "PhotoUrl");
            item.put("IndexNumber", index++);
            brief.add(item);
        }
        List<Object> inviterViews = new ArrayList<>();
        for (User u : inviters) inviterViews.add(user(req, u, false));
        Map<String, Object> area = s.area(Store.num(act, "LocalBusinessAreaId"));
        Map<String, Object> city = s.city(Store.num(act, "CityId"));
        User merchant = s.users.get(Store.str(act, "Merchant"));

        List<Object> wanting = new ArrayList<>();
        boolean wants = false;
        for (Store.Interest i : s.interests) {
            if (!i.auid.equals(act.get("Auid"))) continue;
            wanting.add(0, user(req, s.users.get(i.uuid), false));
            wants |= viewer != null && viewer.uuid.equals(i.uuid);
        }
        activityCounts(s, act, activ);

        return Json.obj("Activ", activ,
                "InterestType", wants ? 1 : 0,
                "IsJoin", viewer != null && s.orders.stream().anyMatch(o -> o.buyer.equals(viewer.uuid)
                        && o.auid.equals(act.get("Auid")) && o.status == SalesEndpoints.PAID),
                "InterestList", wanting,
                "City", city == null ? null : city2(req, city),
                "BriefList", brief,
                "TicketList", tickets,
                "DateTimeTicketList", sessions,
                "CreateUserWrapper", merchant == null ? null : wrapper(req, merchant, viewer),
                "InviteList", inviterViews,
                "PriceType", min < max ? 2 : 1,
                "PriceText", tickets.isEmpty() ? "" : max == 0 ? "免费" : "¥" + money(min),
                "CellPlace", area != null ? area.get("Name") : act.get("LocalActivLocation"),
                "CellTime", cellTime(dates),
                "DisplayUserList", new ArrayList<>(),
                "DisplayText", "",
                "ShareTitle", act.get("Title"),
                "IsFlashsale", flash ? 1 : 0,
                "IsLocalSelect", Store.num(act, "IsLocalSelect"));
    }

    /** The activity's counts: want-go marks, messages, paid orders and the average evaluation. */
    private static void activityCounts(Store s, Map<String, Object> act, Map<String, Object> activ) {
        String auid = Store.str(act, "Auid");
        int interests = 0, comments = 0, orders = 0, scored = 0, scores = 0;
        for (Store.Interest i : s.interests) if (i.auid.equals(auid)) interests++;
        for (Store.ActivComment c : s.activComments) if (c.auid.equals(auid)) comments++;
        for (Store.Order o : s.orders) {
            if (!o.auid.equals(auid) || o.status != 4) continue;
            orders++;
            if (o.isEvaluated == 1) {
                scored++;
                scores += o.evalScore;
            }
        }
        activ.put("InterestNum", interests);
        activ.put("CommentNum", comments);
        activ.put("OrderNum", orders);
        activ.put("Score", scored == 0 ? 0 : Math.round(10.0 * scores / scored) / 10.0);
    }

    static String money(double v) {
        return v == Math.rint(v) ? String.valueOf((long) v) : String.valueOf(v);
    }

    /** "MM.dd" of the first session, "MM.dd-MM.dd" when there are more. */
    static String cellTime(List<String> dates) {
        if (dates.isEmpty()) return "";
        DateTimeFormatter f = DateTimeFormatter.ofPattern("MM.dd");
        String first = LocalDate.parse(dates.get(0)).format(f);
        return dates.size() == 1 ? first : first + "-" + LocalDate.parse(dates.get(dates.size() - 1)).format(f);
    }

    // ---- invitations

    /** An ActivityInfo: the Invite (its stored keys), who made it and the activity it is for. */
    static Map<String, Object> invite(Req req, Map<String, Object> inv, User viewer) {
        Store s = req.store();
        Map<String, Object> invite = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : inv.entrySet()) {
            if (!e.getKey().startsWith("_")) invite.put(e.getKey(), e.getValue());
        }
        User creator = s.users.get(Store.str(inv, "_Creator"));
        Map<String, Object> act = s.activity(Store.str(inv, "ActivAuid"));
        String place = Store.str(inv, "PublishPlace");
        Map<String, Object> m = Json.obj("Invite", invite,
                "CreateUserWrapper", creator == null ? null : wrapper(req, creator, viewer),
                "CellTime", startText(Store.str(inv, "StartTime")),
                "CellPlace", place.isEmpty() ? inv.get("DestNames") : place,
                "ActivTitle", act == null ? null : act.get("Title"),
                "ActivWrapper", act == null ? null : activity(req, act, viewer));
        m.putAll(inviteMarks(req, inv, viewer));
        return m;
    }

    /**
     * What the viewer has to do with an invitation: InterestType 1 when they want to go, JoinType
     * 1 for its creator and 2 for a member (0 otherwise); who wants to go, newest first
     * (InterstList, the app's spelling); its share title and link.
     */
    static Map<String, Object> inviteMarks(Req req, Map<String, Object> inv, User viewer) {
        Store s = req.store();
        String iuid = Store.str(inv, "Iuid");
        int join = 0;
        if (viewer != null && viewer.uuid.equals(inv.get("_Creator"))) {
            join = 1;
        } else if (viewer != null && Store.mark(s.inviteJoins, iuid, viewer.uuid) != null) {
            join = 2;
        }
        List<Object> wantGo = new ArrayList<>();
        for (int i = s.inviteInterests.size() - 1; i >= 0; i--) {
            Store.Mark mark = s.inviteInterests.get(i);
            User u = s.users.get(mark.uuid);
            if (mark.iuid.equals(iuid) && u != null) wantGo.add(user(req, u, false));
        }
        return Json.obj("InterestType", viewer != null && Store.mark(s.inviteInterests, iuid, viewer.uuid) != null ? 1 : 0,
                "JoinType", join, "InterstList", wantGo,
                "ShareTitle", inv.get("Title"), "ShareUrl", req.base + "/mobile/invite/" + iuid);
    }

    /** A CommentWrapper2: the comment, who wrote it and whom it answers. */
    static Map<String, Object> inviteComment(Req req, Store.InviteComment c, User viewer) {
        Store s = req.store();
        User author = s.users.get(c.uuid);
        User replyUser = c.replyTo == null ? null : s.users.get(c.replyTo.uuid);
        return Json.obj("Comment", Json.obj("Cuid", c.cuid, "ReplyId", c.replyTo == null ? 0 : Integer.parseInt(c.replyTo.cuid),
                        "Content", c.content, "CreateTime", c.time, "UpdateTime", c.time),
                "CreateUserWrapper", author == null ? null : wrapper(req, author, viewer),
                "ReplyUserWrapper", replyUser == null ? null : wrapper(req, replyUser, viewer));
    }

    private static String startText(String start) {
        try {
            Calendar c = Calendar.getInstance();
            c.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(start));
            return new SimpleDateFormat("MM月dd日 HH:mm").format(c.getTime());
        } catch (java.text.ParseException e) {
            return start;
        }
    }

    // ---- calendar

    /** A CalendarEvent: the stored event's keys (the store's own "_" keys left out). */
    static Map<String, Object> event(Map<String, Object> ev) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : ev.entrySet()) {
            if (!e.getKey().startsWith("_")) m.put(e.getKey(), e.getValue());
        }
        return m;
    }

    /** An EventWrapper: the event, its owner, its theme (Id 0 when it has none) and its activity. */
    static Map<String, Object> eventWrapper(Req req, Map<String, Object> ev) {
        Store s = req.store();
        User owner = s.users.get(Store.str(ev, "_Owner"));
        Map<String, Object> theme = s.theme(Store.num(ev, "ThemeId"));
        Map<String, Object> act = s.activity(Store.str(ev, "ActivAuid"));
        return Json.obj("Event", event(ev),
                "UserWrapper", owner == null ? null : wrapper(req, owner, owner),
                "Theme", theme == null ? Json.obj("Id", 0) : theme(req, theme),
                "Activ", act == null ? null : activity(req, act, owner).get("Activ"));
    }

    /** A ScheduleItem of an event (Type 4) on a day: CalendarTime is "全天" or its start time. */
    static Map<String, Object> eventItem(Req req, Map<String, Object> ev) {
        String start = Store.str(ev, "StartTime");
        return Json.obj("Type", 4, "EventWrapper", eventWrapper(req, ev),
                "CalendarTime", Store.num(ev, "IsAllDay") == 1 || start.length() < 16 ? "全天" : start.substring(11, 16));
    }

    /** A ScheduleItem of an activity (Type 1) on a day: CalendarTime is its sessions' times. */
    @SuppressWarnings("unchecked")
    static Map<String, Object> activityItem(Req req, Map<String, Object> act, User viewer) {
        List<String> times = new ArrayList<>();
        for (Map<String, Object> t : (List<Map<String, Object>>) ((Map<String, Object>) act.get("Schedule")).get("Times")) {
            times.add(Store.str(t, "Time"));
        }
        return Json.obj("Type", 1, "ActivWrapper", activity(req, act, viewer), "CalendarTime", String.join(" ", times));
    }

    // ---- photo posts

    /** A url of a post: an uploaded file is served from this server (/files/KEY), others stay. */
    static String fileUrl(Req req, String url) {
        Store.StoredFile f = req.store().fileOf(url);
        return f != null ? req.base + "/files/" + f.key : req.url(url);
    }

    private static final Pattern FILE_URL = Pattern.compile("https?://[^/\"\\\\\\s]+/[^\"\\\\\\s]*");

    /**
     * A reply's text with each address of an uploaded file (the bucket's download address the app
     * names its uploads by: avatars, invitation and identity pictures, chat images in the relay's
     * messages, also inside a JSON text such as a message's Extra) pointing at this server's copy
     * (/files/KEY), as fileUrl does for the posts.
     */
    static String files(Req req, String text) {
        Matcher m = FILE_URL.matcher(text);
        StringBuilder out = new StringBuilder();
        while (m.find()) {
            Store.StoredFile f = req.store().fileOf(m.group());
            m.appendReplacement(out, Matcher.quoteReplacement(f != null ? req.base + "/files/" + f.key : m.group()));
        }
        return m.appendTail(out).toString();
    }

    /**
     * A FeedItem: the Post (Photo) with its counts, who made it, who liked it (newest first),
     * whether the viewer likes it (LikeType 1), the linked activity and the share text. A video's
     * thumbnail is a placeholder picture of this server.
     */
    static Map<String, Object> photo(Req req, Store.Photo p, User viewer) {
        Store s = req.store();
        List<Object> urls = new ArrayList<>(), thumbs = new ArrayList<>();
        for (String u : p.urls) {
            urls.add(fileUrl(req, u));
            thumbs.add(p.type == 2 ? req.url("/img/video-" + p.puid + ".png") : fileUrl(req, u));
        }
        List<Store.PhotoLike> likes = new ArrayList<>();
        for (Store.PhotoLike l : s.photoLikes) if (l.puid.equals(p.puid)) likes.add(0, l);
        List<Object> likers = new ArrayList<>();
        for (Store.PhotoLike l : likes) likers.add(user(req, s.users.get(l.user), false));
        int comments = 0;
        for (Store.PhotoComment c : s.photoComments) if (c.puid.equals(p.puid)) comments++;
        Map<String, Object> post = Json.obj("Puid", p.puid, "CityId", p.cityId, "Type", p.type,
                "PlaceName", p.placeName, "Content", p.content, "CommentNum", comments, "LikeNum", likes.size(),
                "Width", p.width, "Height", p.height, "CreateTime", p.createTime, "UpdateTime", p.createTime,
                "PhotoUrls", urls, "ThumbPhotoUrls", thumbs);
        Map<String, Object> act = s.activity(p.activAuid);
        boolean liked = viewer != null && s.photoLike(p.puid, viewer.uuid) != null;
        User creator = s.users.get(p.creator);
        return Json.obj("Photo", post, "CreateUserWrapper", wrapper(req, creator, viewer),
                "LikeList", likers, "LikeType", liked ? 1 : 0,
                "Activ", act == null ? null : activity(req, act, viewer).get("Activ"),
                "ShareTitle", creator.nick + (p.placeName.isEmpty() ? "的照片" : "在" + p.placeName + "的照片"),
                "ShareUrl", req.base + "/photo/" + p.puid);
    }

    /** A CommentWrapper2: the Comment, who wrote it and whom it answers. */
    static Map<String, Object> photoComment(Req req, Store.PhotoComment c, User viewer) {
        Store s = req.store();
        return Json.obj("Comment", Json.obj("Cuid", String.valueOf(c.cuid), "ReplyId", c.replyId,
                        "Content", c.content, "CreateTime", c.time, "UpdateTime", c.time),
                "CreateUserWrapper", wrapper(req, s.users.get(c.user), viewer),
                "ReplyUserWrapper", c.replyUser == null ? null : wrapper(req, s.users.get(c.replyUser), viewer));
    }

    // ---- the Me tab's records

    /** An Address2. */
    static Map<String, Object> address(Req req, Store.Address a) {
        Map<String, Object> city = req.store().city(a.cityId);
        return Json.obj("AddrUid", a.addrUid, "Name", a.name, "Telephone", a.telephone, "IdCard", a.idCard,
                "CityId", a.cityId, "CityName", city == null ? "" : city.get("CityName"),
                "AddrDetail", a.addrDetail, "IsDefault", a.isDefault);
    }

    /** A coin Task: {Type, title, coins} of MeEndpoints.TASKS and whether the user did it. */
    static Map<String, Object> task(Object[] t, boolean done) {
        int coins = (int) t[2];
        return Json.obj("Type", t[0], "Title", t[1], "CoinsText", (coins > 0 ? "+" : "") + coins, "IsDone", done ? 1 : 0);
    }

    /** A notice as a Notification2 (the notification list's rows). */
    static Map<String, Object> notification(Req req, Store.Notice n, User sender) {
        return Json.obj("UserName", sender.nick, "AvatarUrl", req.url(sender.avatarUrl), "UserUUID", sender.uuid,
                "Content", n.content, "Guid", n.guid, "Type", n.type, "CreatedTime", n.time,
                "NotifyInfo", new ArrayList<>());
    }

    /** A notice as a Message2: who caused it (a RecommendedUser) and the Notification itself. */
    static Map<String, Object> notifyWrapper(Req req, Store.Notice n, User sender, User viewer) {
        return Json.obj("OriginUserWrapper", wrapper(req, sender, viewer),
                "Notify", Json.obj("Type", n.type, "Nuid", n.nuid, "Content", n.content, "IsRead", n.read ? 1 : 0,
                        "CreateTime", n.time, "UpdateTime", n.time));
    }
}
