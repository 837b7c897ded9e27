package stubserver;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The stand-in server's in-memory store. The operator's content (cities, provinces, business
 * areas, themes, invitation tags, banners, hot places, the system account, merchants and their
 * activities with tickets, schools) comes from the seed file; users, sessions, SMS codes, follows,
 * notifications, visits, invitations, device configs, local leisures and the Me tab's records (MeEndpoints) are
 * made only by the app's calls. One lock
 * (the store itself) guards everything: every request runs under it.
 */
final class Store {
    static final long CODE_LIFETIME_MS = 10 * 60 * 1000L;
    /** The coins a new account starts with (it stakes them on invitations, pays them to join). */
    static final int SIGNUP_COINS = 100;

    // seed content, as read (keys are the app's JSON names unless noted in seed.json)
    final Map<String, Object> versionInfo;
    final List<Map<String, Object>> provinces;
    final List<Map<String, Object>> cities;
    final List<Map<String, Object>> businessAreas;
    final List<Map<String, Object>> themes;
    final List<Map<String, Object>> inviteTags;
    final List<Map<String, Object>> hotPlaces;
    final List<Map<String, Object>> banners;
    final List<Map<String, Object>> activities;
    /** Each city's usual weather by month (Months: twelve texts, January first). */
    final List<Map<String, Object>> weather;
    final String systemUuid;
    /** School names the school search offers (seed "Schools"). */
    final List<String> schools;

    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, String> uuidByPhone = new HashMap<>();
    /** Live sessions: Cid -> user uuid. */
    final Map<String, String> sessions = new HashMap<>();
    /** Issued SMS codes by phone + "/" + type. */
    final Map<String, SmsCode> codes = new HashMap<>();
    final List<Follow> follows = new ArrayList<>();
    final List<Notice> notices = new ArrayList<>();
    final List<Visit> visits = new ArrayList<>();
    /** Invitations: the app's Invite keys, plus "_Creator", "_CityId", "_Lng", "_Lat". */
    final List<Map<String, Object>> invites = new ArrayList<>();
    /** What /v6/app/config/set/ last received, by DeviceUUID cookie. */
    final Map<String, Map<String, String>> devices = new HashMap<>();
    /** The chat relay (ChatRelay): signed-in chat links by token (the account's bare address). */
    final Map<String, String> chatLinks = new HashMap<>();
    /** Chat packets held for each account (by chat account) until its link fetches them. */
    final Map<String, List<Map<String, Object>>> chatQueues = new HashMap<>();
    /** Group rooms by room id: the chat accounts in each. */
    final Map<String, java.util.Set<String>> chatRooms = new HashMap<>();
    /** Group rooms a user muted (ChatEndpoints): user uuid + "/" + room id. */
    final java.util.Set<String> chatMuted = new java.util.HashSet<>();
    /** Each user's phone book as the app sent it (ChatEndpoints): {"Name", "Telephone"} entries. */
    final Map<String, List<Map<String, Object>>> phoneBooks = new HashMap<>();
    /** Phone numbers a user invited by SMS: user uuid + "/" + phone. */
    final java.util.Set<String> phoneInvites = new java.util.HashSet<>();
    /** Calendar events: the app's CalendarEvent keys, plus "_Owner" (the user's uuid) and "CreateTime". */
    final List<Map<String, Object>> events = new ArrayList<>();
    /** Marked free time: user uuid -> date ("yyyy-MM-dd") -> morning, afternoon, evening (1 free). */
    final Map<String, Map<String, int[]>> freeTime = new HashMap<>();
    /** Who joined which invitation, and who wants to go (its interest marks). */
    final List<Mark> inviteJoins = new ArrayList<>();
    final List<Mark> inviteInterests = new ArrayList<>();
    final List<InviteComment> inviteComments = new ArrayList<>();
    private int nextCuid = 1000;
    /** Messages left on activities, want-go marks, shares, ticket orders and delivery addresses. */
    final List<ActivComment> activComments = new ArrayList<>();
    final List<Interest> interests = new ArrayList<>();
    final Map<String, Integer> shares = new HashMap<>();
    final List<Order> orders = new ArrayList<>();

    // ---- the Me tab's records (MeEndpoints)
    final List<Address> addresses = new ArrayList<>();
    /** Coins each user earned or lost, by task type (MeEndpoints.TASKS). */
    final List<CoinRecord> coinRecords = new ArrayList<>();
    /** Push settings by user uuid, under the app's PushSettings names. */
    final Map<String, Map<String, Object>> pushSettings = new HashMap<>();
    /** Muted users: "from/to". */
    final java.util.Set<String> quiet = new java.util.HashSet<>();
    /** Reports: Type, Guid, ReportReason, ReportDesc, PhotoUrlList, and who reported when. */
    final List<Map<String, Object>> reports = new ArrayList<>();
    /** The last position each user sent when asking for people nearby: uuid -> {lng, lat}. */
    final Map<String, double[]> positions = new HashMap<>();

    static final class Address {
        String addrUid, owner, name, telephone, idCard, addrDetail, time;
        int cityId, isDefault;
    }

    /** The owner's delivery address addrUid, or null. */
    Address address(String owner, String addrUid) {
        for (Address a : addresses) {
            if (a.owner.equals(owner) && a.addrUid.equals(addrUid)) return a;
        }
        return null;
    }

    static final class CoinRecord {
        String uuid, time;
        int type, coins;
    }

    private final SecureRandom random = new SecureRandom();

    static final class User {
        String uuid, cid, telephone, passwordHash, salt;
        String nick = "", avatarUrl = "", birthday = "", school = "", industry = "", duty = "", salary = "",
                hobby = "", signature = "";
        String chatAccount, chatPassword, createTime, updateTime, loginTime;
        int gender, stature, liveCityId, type, coins, isNameAuth;
        /** When the user last read the focus news (red dot FocusNum counts what came after). */
        String focusReadTime;
    }

    static final class SmsCode {
        String code;
        long expires;
    }

    static final class Follow {
        String from, to, time;
        int isNotify;
        /** The name the follower gave the followed user ("" for none). */
        String remark = "";
    }

    static final class Notice {
        String to, content, time;
        boolean read;
        /** Its id, who caused it (a uuid, "" for the system), its Type as the app reads it, and the thing it is about. */
        String nuid, from = "", guid = "";
        int type;
    }

    static final class Visit {
        String visitor, host, time;
    }

    /** A user's mark on an invitation (joined, wants to go). */
    static final class Mark {
        String iuid, uuid, time;
    }

    static final class InviteComment {
        String cuid, iuid, uuid, content, time;
        /** The comment answered, or null. */
        InviteComment replyTo;
    }

    /** A message on an activity; replyTo is the Cuid of the message it answers. */
    static final class ActivComment {
        String cuid, auid, author, content, replyTo, time;
    }

    /** A user's want-go mark on an activity. */
    static final class Interest {
        String auid, uuid, time;
    }

    /**
     * A ticket order. Status 0 unpaid, 4 paid (a free order is paid at once); IsEvaluated 0 to be
     * evaluated, 1 evaluated, 2 not to be evaluated (unpaid); RefundStatus 0 none, 2 applied.
     */
    static final class Order {
        String ouid, serialCode, ticketCode = "", buyer, auid, contact, addrUid, createTime, updateTime;
        String refundReason = "", refundTime = "", evalContent = "", evalTime = "";
        int status, paymentType, isEvaluated, refundStatus, isUsed, evalScore;
        double sumAmount, perPrice, refundAmount;
        boolean deleted;
        final List<OrderLine> lines = new ArrayList<>();

        int persons() {
            int n = 0;
            for (OrderLine l : lines) n += l.number;
            return n;
        }

        /** Whether its tickets are taken from the stock: paid and not refunded. */
        boolean holdsTickets() {
            return status == 4 && refundStatus == 0;
        }
    }

    /** Tickets of one kind for one session (Duid) in an order. */
    static final class OrderLine {
        String duid, tuid, date, time;
        int number;
    }

    /** A delivery address of a user. */
    @SuppressWarnings("unchecked")
    Store(Path seedFile) throws IOException {
        Map<String, Object> seed = (Map<String, Object>) Json.parse(
                new String(Files.readAllBytes(seedFile), StandardCharsets.UTF_8));
        versionInfo = (Map<String, Object>) seed.get("VersionInfo");
        provinces = list(seed, "Provinces");
        cities = list(seed, "Cities");
        businessAreas = list(seed, "BusinessAreas");
        themes = list(seed, "Themes");
        inviteTags = list(seed, "InviteTags");
        hotPlaces = list(seed, "HotPlaces");
        banners = list(seed, "Banners");
        activities = list(seed, "Activities");
        weather = list(seed, "Weather");
        Map<String, Object> system = (Map<String, Object>) seed.get("SystemUser");
        systemUuid = addSeedUser(system).uuid;
        for (Map<String, Object> m : list(seed, "Merchants")) {
            addSeedUser(m);
        }
        recommendRoutes = list(seed, "RecommendRoutes");
        schools = new ArrayList<>();
        for (Object school : (List<?>) seed.getOrDefault("Schools", new ArrayList<>())) schools.add(school.toString());
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> list(Map<String, Object> seed, String key) {
        Object v = seed.get(key);
        return v == null ? new ArrayList<>() : (List<Map<String, Object>>) v;
    }

    /** An operator account (system user, merchant): it has no phone or password, so no login. */
    private User addSeedUser(Map<String, Object> m) {
        User u = new User();
        u.uuid = str(m, "Uuid");
        u.nick = str(m, "Nick");
        u.avatarUrl = str(m, "AvatarUrl");
        u.signature = str(m, "Signature");
        u.gender = num(m, "Gender");
        u.type = num(m, "Type");
        u.liveCityId = num(m, "LiveCityId");
        u.isNameAuth = num(m, "IsNameAuth");
        u.chatAccount = u.uuid;
        u.createTime = str(m, "CreateTime");
        u.updateTime = u.createTime;
        users.put(u.uuid, u);
        return u;
    }

    // ---- users and sessions

    User userByPhone(String phone) {
        String uuid = uuidByPhone.get(phone);
        return uuid == null ? null : users.get(uuid);
    }

    User register(String phone, String password) {
        User u = new User();
        u.uuid = token(16);
        u.telephone = phone;
        setPassword(u, password);
        u.nick = "用户" + phone.substring(phone.length() - 4);
        u.chatAccount = u.uuid;
        u.chatPassword = token(6);
        u.createTime = now();
        u.updateTime = u.createTime;
        u.focusReadTime = u.createTime;
        u.coins = SIGNUP_COINS;
        users.put(u.uuid, u);
        uuidByPhone.put(phone, u.uuid);
        return u;
    }

    void setPassword(User u, String password) {
        u.salt = token(8);
        u.passwordHash = hash(u.salt, password);
    }

    boolean checkPassword(User u, String password) {
        return u.passwordHash != null && u.passwordHash.equals(hash(u.salt, password));
    }

    /** Starts a session: a new Cid, which the app sends back in its CID cookie. */
    void startSession(User u) {
        u.cid = token(16);
        u.loginTime = now();
        sessions.put(u.cid, u.uuid);
    }

    /** The user of a live session whose Cid and uuid match, else null. */
    User sessionUser(String cid, String uuid) {
        if (cid == null || cid.isEmpty()) return null;
        String owner = sessions.get(cid);
        return owner != null && owner.equals(uuid) ? users.get(owner) : null;
    }

    // ---- SMS codes

    String issueCode(String phone, int type) {
        SmsCode c = new SmsCode();
        c.code = String.format("%06d", random.nextInt(1000000));
        c.expires = System.currentTimeMillis() + CODE_LIFETIME_MS;
        codes.put(phone + "/" + type, c);
        return c.code;
    }

    /** Whether code is the live code issued to phone for type; a used code is spent. */
    boolean checkCode(String phone, int type, String code, boolean spend) {
        SmsCode c = codes.get(phone + "/" + type);
        if (c == null || c.expires < System.currentTimeMillis() || !c.code.equals(code)) return false;
        if (spend) codes.remove(phone + "/" + type);
        return true;
    }

    // ---- lookups in the seed

    Map<String, Object> city(int cityId) {
        return byId(cities, "CityId", cityId);
    }

    Map<String, Object> theme(int id) {
        return byId(themes, "Id", id);
    }

    Map<String, Object> area(int id) {
        return byId(businessAreas, "Id", id);
    }

    Map<String, Object> activity(String auid) {
        for (Map<String, Object> a : activities) {
            if (auid != null && auid.equals(a.get("Auid"))) return a;
        }
        return null;
    }

    Map<String, Object> invite(String iuid) {
        for (Map<String, Object> i : invites) {
            if (iuid != null && iuid.equals(i.get("Iuid"))) return i;
        }
        return null;
    }

    static Mark mark(List<Mark> marks, String iuid, String uuid) {
        for (Mark m : marks) {
            if (m.iuid.equals(iuid) && m.uuid.equals(uuid)) return m;
        }
        return null;
    }

    static int count(List<Mark> marks, String iuid) {
        int n = 0;
        for (Mark m : marks) if (m.iuid.equals(iuid)) n++;
        return n;
    }

    String nextCuid() {
        return String.valueOf(++nextCuid);
    }

    static Map<String, Object> byId(List<Map<String, Object>> list, String key, long id) {
        for (Map<String, Object> m : list) {
            if (num(m, key) == id) return m;
        }
        return null;
    }

    /** Tickets of kind tuid sold on paid orders that are not refunded. */
    int sold(String tuid) {
        int n = 0;
        for (Order o : orders) {
            if (!o.holdsTickets()) continue;
            for (OrderLine l : o.lines) if (l.tuid.equals(tuid)) n += l.number;
        }
        return n;
    }

    Order order(String ouid) {
        for (Order o : orders) {
            if (!o.deleted && o.ouid.equals(ouid)) return o;
        }
        return null;
    }

    // ---- follows and counts

    Follow follow(String from, String to) {
        for (Follow f : follows) {
            if (f.from.equals(from) && f.to.equals(to)) return f;
        }
        return null;
    }

    int countFollowing(String uuid) {
        int n = 0;
        for (Follow f : follows) if (f.from.equals(uuid)) n++;
        return n;
    }

    int countFans(String uuid) {
        int n = 0;
        for (Follow f : follows) if (f.to.equals(uuid)) n++;
        return n;
    }

    int countInvites(String uuid) {
        int n = 0;
        for (Map<String, Object> i : invites) if (uuid.equals(i.get("_Creator"))) n++;
        return n;
    }

    // ---- photo posts and the files the app uploads (PhotoEndpoints, FileEndpoints)

    /** Photo posts, newest last; likes and comments as the app makes them. */
    final List<Photo> photos = new ArrayList<>();
    final List<PhotoLike> photoLikes = new ArrayList<>();
    final List<PhotoComment> photoComments = new ArrayList<>();
    int lastCommentId = 0;
    /** Uploaded files by key (the key the upload answered). */
    final Map<String, StoredFile> files = new HashMap<>();

    static final class Photo {
        String puid, creator, placeName = "", content = "", activAuid = "", createTime;
        int type, cityId, width, height, shares;
        /** The urls as the app sent them; those that name an uploaded file are served from here. */
        List<String> urls = new ArrayList<>();
    }

    static final class PhotoLike {
        String puid, user, time;
    }

    static final class PhotoComment {
        int cuid, replyId;
        /** replyUser: the author of the comment this one answers, null for a top-level one. */
        String puid, user, replyUser, content, time;
    }

    static final class StoredFile {
        String key, contentType, scope, owner, time;
        byte[] data;
    }

    Photo photo(String puid) {
        for (Photo p : photos) {
            if (p.puid.equals(puid)) return p;
        }
        return null;
    }

    PhotoLike photoLike(String puid, String user) {
        for (PhotoLike l : photoLikes) {
            if (l.puid.equals(puid) && l.user.equals(user)) return l;
        }
        return null;
    }

    PhotoComment photoComment(int cuid) {
        for (PhotoComment c : photoComments) {
            if (c.cuid == cuid) return c;
        }
        return null;
    }

    /** The uploaded file a url names by its last path segment, or null. */
    StoredFile fileOf(String url) {
        return url == null ? null : files.get(url.substring(url.lastIndexOf('/') + 1));
    }

    // ---- helpers

    String token(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    private static String hash(String salt, String password) {
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            byte[] d = md.digest((salt + ":" + password).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte x : d) sb.append(String.format("%02x", x));
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static String str(Map<String, Object> m, String key) {
        Object v = m.get(key);
        return v == null ? "" : v.toString();
    }

    static int num(Map<String, Object> m, String key) {
        Object v = m.get(key);
        return v instanceof Number ? ((Number) v).intValue() : 0;
    }

    static double dbl(Map<String, Object> m, String key) {
        Object v = m.get(key);
        return v instanceof Number ? ((Number) v).doubleValue() : Double.NaN;
    }

    // ---- travel plans (PlanEndpoints; orders, routes, cars, groups and chat read and add to them)

    /** Travel plans, oldest first; a deleted one stays with deleted set (lookups skip it). */
    final List<TravelPlan> plans = new ArrayList<>();
    int lastPlanCommentId = 0;

    /**
     * A plan as the app published it: fields holds the app's Plan keys as sent (PlanType, Title,
     * Depart, Dests, StartDate, EndDate, Interests, Goal, Brief, ImageUrls, Latitude, Longitude,
     * HasLocation, CoordType, CostPerSeat, SeatCount, Price, GatherTime, GatherPlace, CostInclude,
     * CostExclude, MaxMembers, Themes, Route, CarInfo, IsProduct, ProductTitle, ProductPrice...);
     * what the server keeps itself is in the typed members. PlanEndpoints.plan(req, p, viewer) is
     * its JSON (the app's Plan) as a viewer sees it.
     */
    static final class TravelPlan {
        String planGuid, creator, createTime, updateTime;
        /** 1 published (free plans by /v6/plan/create/, paid ones by /v6/plan/publish/). */
        int status = 1;
        /** 1 made by the paid-plan wizard (/v6/plan/publish/), 0 by the free one. */
        int commercial;
        boolean deleted;
        /** The city the plan was published from (CityId cookie). */
        int cityId;
        /** How many members the creator told of the arrival (ArriveState asked). */
        int informCount;
        final Map<String, Object> fields = new LinkedHashMap<>();
        final List<PlanStageRec> stages = new ArrayList<>();
        /** Who joined (the creator is not among them), in the order they joined. */
        final List<PlanMember> members = new ArrayList<>();
        final List<PlanCommentRec> comments = new ArrayList<>();
        final List<PlanEvaluation> evaluations = new ArrayList<>();
        int lastStageId;
    }

    /** A stage of a paid plan: its dates, fee and the most people it takes. */
    static final class PlanStageRec {
        int stageId, minNum, maxNum;
        String title = "", startDate = "", endDate = "";
        double price;
    }

    /**
     * A user on a plan: stageId 0 for the whole plan (a free plan's join), else the stage signed
     * up for; paid is what the member's paid order brought in (0 while unpaid: the pay stand-ins
     * never pay); ouid the order; arriveState 0 not answered, 1 arrived, 2 not arrived.
     */
    static final class PlanMember {
        String uuid, time, ouid = "";
        int stageId, arriveState;
        double paid;
    }

    static final class PlanCommentRec {
        int commentId;
        String uuid, content, time;
        /** The author of the comment replied to, or null. */
        String replyUuid;
    }

    static final class PlanEvaluation {
        String uuid, content, time;
        int score;
    }

    /** The plan with that PlanGuid unless deleted, else null. */
    TravelPlan plan(String planGuid) {
        for (TravelPlan p : plans) {
            if (!p.deleted && p.planGuid.equals(planGuid)) return p;
        }
        return null;
    }

    /** The user's membership of the plan (any stage), or null; the creator has none. */
    static PlanMember planMember(TravelPlan p, String uuid) {
        for (PlanMember m : p.members) {
            if (m.uuid.equals(uuid)) return m;
        }
        return null;
    }

    // ---- plan orders, routes, car and guide identities, margin trades and user evaluations (PlanTradeEndpoints)

    /** Recommended routes (seed "RecommendRoutes": UserRoute keys, with Tags: what they suit). */
    final List<Map<String, Object>> recommendRoutes;
    /** Orders of plans, oldest first. */
    final List<PlanOrder> planOrders = new ArrayList<>();
    /** Routes the users wrote, oldest first. */
    final List<RouteRec> userRoutes = new ArrayList<>();
    int lastRouteId = 0;
    /** Car identities by user uuid: the CarInfo keys as sent, with AuthStatus (3 under review). */
    final Map<String, Map<String, Object>> carInfos = new HashMap<>();
    /** Identities sent for review by uuid + "/" + Type (0 guide, 1 club, 2 provider): ClubPhotoUrl, Note, Status, Reason. */
    final Map<String, Map<String, Object>> guideIdentities = new HashMap<>();
    /** Alipay trades for an amount (the margin): TradeNo, _Owner, Amount, PayStatus, CreateTime. */
    final List<Map<String, Object>> alipayTrades = new ArrayList<>();
    /** Evaluations of users, oldest first. */
    final List<UserEval> userEvals = new ArrayList<>();

    /**
     * An order of a plan (its stages startStage..endStage, 0 for the whole plan). Status 0 unpaid,
     * 4 paid; nothing pays here (the pay stand-ins never pay), so it stays 0.
     */
    static final class PlanOrder {
        String ouid, serialCode, planGuid, buyer, startDate = "", endDate = "", createTime, updateTime, payTime = "";
        int startStage, endStage, status;
        double amount;
    }

    /** A route as the app sent it (UserRoute keys in route), its owner and the kind it was saved as. */
    static final class RouteRec {
        int routeId, type;
        String owner, time;
        Map<String, Object> route;
    }

    static final class UserEval {
        String from, to, content, time;
        double rating;
        int anonymous;
        List<Object> tags = new ArrayList<>();
    }

    // ---- "go together" cards, real-name identities, photo-page covers and inviters (MatchEndpoints)

    /** Votes on "go together" cards, oldest first; a match is two users' mutual votes of 1 on one activity. */
    final List<MatchVote> matchVotes = new ArrayList<>();
    /** Real-name identities sent for review by uuid: Name, IdNumber, IdCardUrl, Status (3 under review), Reason. */
    final Map<String, Map<String, Object>> nameIdentities = new HashMap<>();
    /** The cover picture of each user's own photo page, by uuid. */
    final Map<String, String> photoCovers = new HashMap<>();
    /** Who brought each user here (the inviter's uuid, found by the phone the user gave), by uuid. */
    final Map<String, String> invitedBy = new HashMap<>();

    /**
     * A vote of voter on the card of uuid's want-go mark on auid: like 1 "go together", 0 pass;
     * marked is set when the vote of 1 made the voter's own want-go mark (undone with the vote).
     */
    static final class MatchVote {
        String voter, auid, uuid, time;
        int like;
        boolean marked;
    }

    // ---- local leisure (ListEndpoints)

    /** What each user said they want to do nearby (one per user: a new one replaces the old), oldest first. */
    final List<Leisure> leisures = new ArrayList<>();

    /** A user's local leisure: a theme (or typed text), maybe an activity, the city and place it was said in. */
    static final class Leisure {
        String uuid, themeTitle, auid = "", createTime, updateTime;
        int themeId, cityId;
        double lng = Double.NaN, lat = Double.NaN;
    }
}
