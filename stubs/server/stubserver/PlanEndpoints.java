package stubserver;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubserver.Main.ApiError;
import stubserver.Main.Req;
import stubserver.Store.PlanCommentRec;
import stubserver.Store.PlanMember;
import stubserver.Store.PlanStageRec;
import stubserver.Store.TravelPlan;
import stubserver.Store.User;

/**
 * The stand-in server's travel plans (the app's PlanService): publishing a free plan (create) or
 * a paid one with stages (publish), the plan as the viewer sees it (detail), joining, quitting and
 * deleting, comments, stages and their members, sign-ups, evaluations and arrival, and the lists
 * that find plans: the older home page (per theme tab of the seed's travel themes, with the seed's
 * hot places as banners), the plan helper, theme search, a destination's page, the tour wall and
 * the plans related to a user. Every plan is one the app published; nothing is canned.
 */
final class PlanEndpoints {
    /** The seed's travel themes (Type 2) are the older home page's tabs. */
    static final int TRAVEL_THEME = 2;
    /** The Notice Type the app shows as a system notice (the creator's arrival, told to the members). */
    static final int NOTICE_SYSTEM = 100;

    private PlanEndpoints() {
    }

    static void register(Main server) {
        server.route("/v6/plan/create/", req -> publish(req, false));
        server.route("/v6/plan/publish/", req -> publish(req, true));
        server.route("/v6/plan/detail/", PlanEndpoints::detail);
        server.route("/v6/plan/delete/", PlanEndpoints::delete);
        server.route("/v6/plan/quit/", PlanEndpoints::quit);
        server.route("/v6/plan/join/", PlanEndpoints::join);
        server.route("/v6/plan/home/", PlanEndpoints::home);
        server.route("/v6/plan/helper/list/", PlanEndpoints::helperList);
        server.route("/v6/plan/comment/list/", PlanEndpoints::comments);
        server.route("/v6/plan/comment/add/", PlanEndpoints::addComment);
        server.route("/v6/plan/comment/delete/", PlanEndpoints::deleteComment);
        server.route("/v6/plan/stage/members/", PlanEndpoints::stageMembers);
        server.route("/v6/plan/stage/save/", PlanEndpoints::saveStage);
        server.route("/v6/plan/stage/delete/", PlanEndpoints::deleteStage);
        server.route("/v6/plan/signup/detail/", PlanEndpoints::signUps);
        server.route("/v6/plan/related/list/", PlanEndpoints::related);
        server.route("/v6/plan/route/plans/", PlanEndpoints::routePlans);
        server.route("/v6/plan/theme/search/", PlanEndpoints::themeSearch);
        server.route("/v6/plan/destination/", PlanEndpoints::destination);
        server.route("/v6/plan/tourwall/list/", PlanEndpoints::tourWall);
        server.route("/v6/plan/evaluation/add/", PlanEndpoints::evaluate);
        server.route("/v6/plan/arrive/confirm/", PlanEndpoints::confirmArrive);
    }

    /** The init config's HomeTabThemes: the seed's travel themes as PlanTheme (ThemeId, Title). */
    static List<Object> homeTabThemes(Store s) {
        List<Object> tabs = new ArrayList<>();
        for (Map<String, Object> t : s.themes) {
            if (Store.num(t, "Type") == TRAVEL_THEME) tabs.add(Json.obj("ThemeId", t.get("Id"), "Title", t.get("Title")));
        }
        return tabs;
    }

    // ---- the plan as the app reads it

    /**
     * A Plan as the viewer sees it: the keys the app sent, then the server's own: PlanGuid,
     * Status, CreateTime, Creator, Members (the creator first), MemberCount, Stages (with their
     * members and state), CommentCount, Score, BuyCount, IsJoined, Role, QuitState, ArriveState,
     * InformCount, AlertStatus (the viewer muted the plan's group room, named by the PlanGuid),
     * CarInfo (a seat or shared-cost plan's: the creator's car), ShareTitle and ShareUrl. Uploaded pictures point at this server's copy.
     */
    static Map<String, Object> plan(Req req, TravelPlan p, User viewer) {
        Store s = req.store();
        Map<String, Object> m = new LinkedHashMap<>(p.fields);
        List<Object> images = new ArrayList<>();
        for (Object u : list(p.fields.get("ImageUrls"))) images.add(Views.fileUrl(req, String.valueOf(u)));
        m.put("ImageUrls", images);
        for (String key : new String[] {"Image1", "Image2", "Image3"}) {
            if (p.fields.get(key) instanceof String) m.put(key, Views.fileUrl(req, (String) p.fields.get(key)));
        }
        User creator = s.users.get(p.creator);
        List<Object> members = new ArrayList<>();
        if (creator != null) members.add(Views.user(req, creator, false));
        for (PlanMember pm : p.members) {
            User u = s.users.get(pm.uuid);
            if (u != null) members.add(Views.user(req, u, false));
        }
        boolean own = viewer != null && viewer.uuid.equals(p.creator);
        PlanMember mine = viewer == null ? null : Store.planMember(p, viewer.uuid);
        List<Object> stages = new ArrayList<>();
        for (PlanStageRec st : p.stages) stages.add(stage(req, p, st, false));
        int scores = 0;
        for (Store.PlanEvaluation e : p.evaluations) scores += e.score;
        int buyers = 0;
        for (PlanMember pm : p.members) if (pm.paid > 0) buyers++;
        m.put("PlanGuid", p.planGuid);
        m.put("Status", p.status);
        m.put("CreateTime", p.createTime);
        m.put("Creator", creator == null ? null : Views.user(req, creator, false));
        m.put("Members", members);
        m.put("MemberCount", members.size());
        m.put("Stages", stages);
        double price = Store.dbl(p.fields, "Price");
        if (Double.isNaN(price) || price == 0) m.put("Price", p.stages.isEmpty() ? number(p.fields.get("CostPerSeat")) : lowestPrice(p));
        m.put("CommentCount", p.comments.size());
        m.put("Score", p.evaluations.isEmpty() ? 0 : Math.round(10.0 * scores / p.evaluations.size()) / 10.0);
        m.put("BuyCount", buyers);
        m.put("IsJoined", own || mine != null ? 1 : 0);
        m.put("Role", own ? 1 : mine != null ? 2 : 0);
        m.put("QuitState", own || mine != null ? quitState(p, mine) : 0);
        m.put("ArriveState", mine != null ? mine.arriveState : own && p.informCount > 0 ? 1 : 0);
        m.put("InformCount", p.informCount);
        m.put("AlertStatus", viewer != null && s.chatMuted.contains(viewer.uuid + "/" + ChatRelay.local(p.planGuid)) ? 1 : 0);
        Map<String, Object> car = s.carInfos.get(p.creator);
        int type = Store.num(p.fields, "PlanType");
        if (car != null && (type == 1 || type == 2)) {
            Map<String, Object> shown = new LinkedHashMap<>(car);
            if (!own) {
                shown.remove("IdCardNum");
                shown.remove("VerifyPicUrl");
                shown.remove("VehicleLicenceUrl");
            }
            m.put("CarInfo", shown);
        }
        m.put("IsWithhold", 0);
        m.put("ShareTitle", title(p));
        m.put("ShareUrl", req.base + "/mobile/plan/" + p.planGuid);
        return m;
    }

    /** 1 once the viewer may not quit (or, as the creator, delete): the trip is over, or the viewer's sign-up is paid. */
    private static int quitState(TravelPlan p, PlanMember mine) {
        return ended(Store.str(p.fields, "EndDate").isEmpty() ? Store.str(p.fields, "StartDate") : Store.str(p.fields, "EndDate"))
                || (mine != null && mine.paid > 0) ? 1 : 0;
    }

    private static boolean ended(String date) {
        try {
            return date.length() >= 10 && LocalDate.parse(date.substring(0, 10)).isBefore(LocalDate.now());
        } catch (RuntimeException e) {
            return false;
        }
    }

    private static double lowestPrice(TravelPlan p) {
        double min = 0;
        for (PlanStageRec st : p.stages) if (min == 0 || st.price < min) min = st.price;
        return min;
    }

    /** A PlanStage: its dates, fee, seats, members (paid members only when paidOnly) and state. */
    static Map<String, Object> stage(Req req, TravelPlan p, PlanStageRec st, boolean paidOnly) {
        List<Object> members = new ArrayList<>();
        for (PlanMember pm : p.members) {
            User u = req.store().users.get(pm.uuid);
            if (pm.stageId == st.stageId && u != null && (!paidOnly || pm.paid > 0)) members.add(Views.user(req, u, false));
        }
        int state = ended(st.endDate.isEmpty() ? st.startDate : st.endDate) ? 0
                : st.maxNum > 0 && members.size() >= st.maxNum ? 1 : 2;
        return Json.obj("StageId", st.stageId, "Title", st.title, "StartDate", st.startDate, "EndDate", st.endDate,
                "Price", st.price, "MinNum", st.minNum, "MaxNum", st.maxNum, "JoinedNum", members.size(), "MemberCount", members.size() + 1,
                "Members", members, "State", state);
    }

    /** The plan's title; a plan without one goes by its destinations. */
    private static String title(TravelPlan p) {
        String t = Store.str(p.fields, "Title");
        return t.isEmpty() ? String.join("-", strings(p.fields.get("Dests"))) : t;
    }

    private static List<?> list(Object v) {
        return v instanceof List ? (List<?>) v : new ArrayList<>();
    }

    private static List<String> strings(Object v) {
        List<String> out = new ArrayList<>();
        for (Object o : list(v)) if (o != null && !o.toString().trim().isEmpty()) out.add(o.toString().trim());
        return out;
    }

    private static List<Integer> themeIds(TravelPlan p) {
        List<Integer> ids = new ArrayList<>();
        for (Object t : list(p.fields.get("Themes"))) {
            if (t instanceof Map) ids.add(Store.num((Map<String, Object>) castMap(t), "ThemeId"));
        }
        return ids;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> castMap(Object o) {
        return (Map<String, Object>) o;
    }

    private static TravelPlan need(Req req) {
        TravelPlan p = req.store().plan(req.need("PlanGuid"));
        if (p == null) throw new ApiError(-501, "该行程不存在或已删除");
        return p;
    }

    private static TravelPlan own(Req req, User u) {
        TravelPlan p = need(req);
        if (!u.uuid.equals(p.creator)) throw new ApiError(-502, "只有发起人可以这样做");
        return p;
    }

    /** Live plans, newest first. */
    private static List<TravelPlan> live(Store s) {
        List<TravelPlan> out = new ArrayList<>();
        for (int i = s.plans.size() - 1; i >= 0; i--) if (!s.plans.get(i).deleted) out.add(s.plans.get(i));
        return out;
    }

    private static List<Object> views(Req req, List<TravelPlan> plans, User viewer) {
        List<Object> out = new ArrayList<>();
        for (TravelPlan p : plans) out.add(plan(req, p, viewer));
        return out;
    }

    // ---- publishing

    /** Keys of a Plan that the server answers itself and never takes from the app. */
    private static final String[] SERVER_KEYS = {"PlanGuid", "Status", "CreateTime", "Creator", "Members",
            "MemberCount", "Stages", "CommentCount", "Score", "BuyCount", "IsJoined", "Role", "QuitState",
            "ArriveState", "InformCount", "AlertStatus", "IsWithhold", "ShareTitle", "ShareUrl", "Order",
            "Points", "TotalPrice", "Earnest", "State", "DepositCount", "FullPaymentCount"};

    /**
     * Plan: the app's Plan JSON (the wizard's). A free plan (create) needs a departure or a
     * destination and a start date; a paid one (publish) at least one stage with its start date,
     * and takes its dates from its stages. Answers Plan.
     */
    static Object publish(Req req, boolean commercial) {
        User u = req.needUser();
        Store s = req.store();
        Object sent;
        try {
            sent = Json.parse(req.need("Plan"));
        } catch (RuntimeException e) {
            throw new ApiError(-1, "参数有误 Plan");
        }
        if (!(sent instanceof Map)) throw new ApiError(-1, "参数有误 Plan");
        Map<String, Object> fields = castMap(sent);
        TravelPlan p = new TravelPlan();
        p.fields.putAll(fields);
        for (String k : SERVER_KEYS) p.fields.remove(k);
        if (Store.str(p.fields, "Depart").trim().isEmpty() && strings(p.fields.get("Dests")).isEmpty()) {
            throw new ApiError(-503, "请选择出发地或目的地");
        }
        for (Object st : list(fields.get("Stages"))) {
            if (!(st instanceof Map)) continue;
            Map<String, Object> sm = castMap(st);
            if (Store.str(sm, "StartDate").isEmpty()) continue;
            PlanStageRec rec = new PlanStageRec();
            rec.stageId = ++p.lastStageId;
            rec.title = Store.str(sm, "Title");
            rec.startDate = Store.str(sm, "StartDate");
            rec.endDate = Store.str(sm, "EndDate").isEmpty() ? rec.startDate : Store.str(sm, "EndDate");
            rec.price = Math.max(0, number(sm.get("Price")));
            rec.minNum = Store.num(sm, "MinNum");
            rec.maxNum = Store.num(sm, "MaxNum") > 0 ? Store.num(sm, "MaxNum") : Store.num(p.fields, "MaxMembers");
            p.stages.add(rec);
        }
        if (commercial) {
            if (p.stages.isEmpty()) throw new ApiError(-504, "请至少添加一个出发日期");
            p.stages.sort(Comparator.comparing(st -> st.startDate));
            datesFromStages(p);
        } else if (Store.str(p.fields, "StartDate").isEmpty() && Store.str(p.fields, "StartMonth").isEmpty()) {
            throw new ApiError(-505, "请选择出发时间");
        }
        p.planGuid = s.token(16);
        p.creator = u.uuid;
        p.commercial = commercial ? 1 : 0;
        p.createTime = Store.now();
        p.updateTime = p.createTime;
        p.cityId = req.cityId();
        s.plans.add(p);
        s.chatRooms.computeIfAbsent(ChatRelay.local(p.planGuid), k -> new java.util.LinkedHashSet<>())
                .add(ChatRelay.local(u.chatAccount));
        return new Main.Said(Json.obj("Plan", plan(req, p, u)), "发布成功");
    }

    private static double number(Object v) {
        if (v instanceof Number) return ((Number) v).doubleValue();
        try {
            return v == null ? 0 : Double.parseDouble(v.toString());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    // ---- one plan

    /** PlanGuid: Plan as the viewer sees it, and RecommendPlans: other plans to one of its destinations. */
    static Object detail(Req req) {
        TravelPlan p = need(req);
        User viewer = req.user();
        List<String> dests = strings(p.fields.get("Dests"));
        List<TravelPlan> alike = new ArrayList<>();
        for (TravelPlan o : live(req.store())) {
            if (o == p || (viewer != null && viewer.uuid.equals(o.creator)) || alike.size() >= 5) continue;
            for (String d : strings(o.fields.get("Dests"))) {
                if (dests.contains(d)) {
                    alike.add(o);
                    break;
                }
            }
        }
        return Json.obj("Plan", plan(req, p, viewer), "RecommendPlans", views(req, alike, viewer));
    }

    /** PlanGuid: the creator deletes the plan (its group room goes with it). */
    static Object delete(Req req) {
        User u = req.needUser();
        TravelPlan p = own(req, u);
        for (PlanMember m : p.members) {
            if (m.paid > 0) throw new ApiError(-506, "已有成员付款，请先为其退款");
        }
        p.deleted = true;
        p.updateTime = Store.now();
        req.store().chatRooms.remove(ChatRelay.local(p.planGuid));
        return new Main.Said(Json.obj("PlanGuid", p.planGuid), "删除成功");
    }

    /** PlanGuid: a member leaves the plan and its group room; a paid sign-up is refunded first. */
    static Object quit(Req req) {
        User u = req.needUser();
        TravelPlan p = need(req);
        if (u.uuid.equals(p.creator)) throw new ApiError(-507, "发起人不能退出，可以删除行程");
        PlanMember m = Store.planMember(p, u.uuid);
        if (m == null) throw new ApiError(-508, "你还没有加入该行程");
        if (m.paid > 0) throw new ApiError(-509, "已经支付完成，请先选择退款");
        p.members.remove(m);
        java.util.Set<String> room = req.store().chatRooms.get(ChatRelay.local(p.planGuid));
        if (room != null) room.remove(ChatRelay.local(u.chatAccount));
        return new Main.Said(Json.obj("Plan", plan(req, p, u)), "已退出");
    }

    /**
     * PlanGuid: the session user joins a free plan (and its group room), as long as it has room:
     * a seat plan's SeatCount, else MaxMembers (the creator counted). A paid plan is joined by
     * paying for a stage.
     */
    static Object join(Req req) {
        User u = req.needUser();
        TravelPlan p = need(req);
        if (u.uuid.equals(p.creator)) throw new ApiError(-510, "不能加入自己发起的行程");
        if (Store.planMember(p, u.uuid) == null) {
            if (p.commercial == 1 || Store.num(p.fields, "IsProduct") == 1 || Store.num(p.fields, "PlanType") == 2) {
                throw new ApiError(-511, "该行程需要报名付款后加入");
            }
            if (quitState(p, null) == 1) throw new ApiError(-512, "行程已结束");
            int seats = Store.num(p.fields, "PlanType") == 1 ? Store.num(p.fields, "SeatCount") : 0;
            int max = Store.num(p.fields, "MaxMembers");
            if ((seats > 0 && p.members.size() >= seats) || (max > 0 && p.members.size() + 1 >= max)) {
                throw new ApiError(-513, "人数已满");
            }
            PlanMember m = new PlanMember();
            m.uuid = u.uuid;
            m.time = Store.now();
            p.members.add(m);
            req.store().chatRooms.computeIfAbsent(ChatRelay.local(p.planGuid), k -> new java.util.LinkedHashSet<>())
                    .add(ChatRelay.local(u.chatAccount));
        }
        return new Main.Said(Json.obj("Plan", plan(req, p, u)), "加入成功");
    }

    // ---- comments

    /** PlanGuid, OrderStr: CommentList (PlanComment), newest first. */
    static Object comments(Req req) {
        TravelPlan p = need(req);
        List<Object> all = new ArrayList<>();
        for (int i = p.comments.size() - 1; i >= 0; i--) all.add(comment(req, p.comments.get(i)));
        return InviteEndpoints.page(req, all, "CommentList");
    }

    static Map<String, Object> comment(Req req, PlanCommentRec c) {
        Store s = req.store();
        User u = s.users.get(c.uuid);
        User reply = c.replyUuid == null ? null : s.users.get(c.replyUuid);
        return Json.obj("CommentId", c.commentId, "Content", c.content, "UserName", u == null ? "" : u.nick,
                "CreateTime", c.time, "User", u == null ? null : Views.user(req, u, false),
                "ReplyUserName", reply == null ? null : reply.nick);
    }

    /** PlanGuid, Content, ReplyId (-1: no reply): Comment. */
    static Object addComment(Req req) {
        User u = req.needUser();
        TravelPlan p = need(req);
        String content = req.need("Content");
        if (content.length() > 500) throw new ApiError(-514, "评论不能超过500字");
        PlanCommentRec c = new PlanCommentRec();
        int replyId = req.intParam("ReplyId", -1);
        if (replyId > 0) {
            PlanCommentRec to = commentOf(p, replyId);
            if (to == null) throw new ApiError(-515, "回复的评论不存在");
            c.replyUuid = to.uuid;
        }
        c.commentId = ++req.store().lastPlanCommentId;
        c.uuid = u.uuid;
        c.content = content;
        c.time = Store.now();
        p.comments.add(c);
        return Json.obj("Comment", comment(req, c), "CommentCount", p.comments.size());
    }

    private static PlanCommentRec commentOf(TravelPlan p, int id) {
        for (PlanCommentRec c : p.comments) if (c.commentId == id) return c;
        return null;
    }

    /** PlanGuid, CommentId: its author or the plan's creator deletes a comment. */
    static Object deleteComment(Req req) {
        User u = req.needUser();
        TravelPlan p = need(req);
        PlanCommentRec c = commentOf(p, req.intParam("CommentId", 0));
        if (c == null) throw new ApiError(-516, "评论不存在");
        if (!u.uuid.equals(c.uuid) && !u.uuid.equals(p.creator)) throw new ApiError(-517, "只能删除自己的评论");
        p.comments.remove(c);
        return Json.obj("CommentId", c.commentId, "CommentCount", p.comments.size());
    }

    // ---- stages

    /**
     * PlanGuid: Stages, each with the members who joined it; a free plan's joiners (no stage) are
     * one stage of the plan's own dates.
     */
    static Object stageMembers(Req req) {
        TravelPlan p = need(req);
        List<Object> stages = new ArrayList<>();
        for (PlanStageRec st : p.stages) stages.add(stage(req, p, st, false));
        boolean loose = p.stages.isEmpty();
        for (PlanMember m : p.members) loose |= m.stageId == 0;
        if (loose) {
            PlanStageRec whole = new PlanStageRec();
            whole.title = title(p);
            whole.startDate = Store.str(p.fields, "StartDate");
            whole.endDate = Store.str(p.fields, "EndDate");
            whole.maxNum = Math.max(0, Store.num(p.fields, "MaxMembers") - 1);
            stages.add(0, stage(req, p, whole, false));
        }
        return Json.obj("Stages", stages);
    }

    /** PlanGuid, StageKey ("" adds one), StartDate, EndDate, Price, MaxNum: the creator's stage; answers Stage. */
    static Object saveStage(Req req) {
        User u = req.needUser();
        TravelPlan p = own(req, u);
        String key = req.param("StageKey");
        PlanStageRec st;
        if (key == null || key.trim().isEmpty()) {
            st = new PlanStageRec();
            st.stageId = ++p.lastStageId;
        } else {
            st = stageOf(p, key);
        }
        String start = req.need("StartDate");
        String end = req.param("EndDate") == null || req.param("EndDate").trim().isEmpty() ? start : req.param("EndDate").trim();
        if (end.compareTo(start) < 0) throw new ApiError(-518, "结束日期不能早于出发日期");
        double price = number(req.param("Price"));
        if (price < 0) throw new ApiError(-519, "费用有误");
        int max = req.intParam("MaxNum", 0);
        int joined = 0;
        for (PlanMember m : p.members) if (m.stageId == st.stageId) joined++;
        if (max > 0 && max < joined) throw new ApiError(-520, "人数不能少于已报名的" + joined + "人");
        st.startDate = start;
        st.endDate = end;
        st.price = price;
        st.maxNum = max;
        if (!p.stages.contains(st)) p.stages.add(st);
        p.stages.sort(Comparator.comparing(x -> x.startDate));
        datesFromStages(p);
        return Json.obj("Stage", stage(req, p, st, false));
    }

    private static PlanStageRec stageOf(TravelPlan p, String key) {
        for (PlanStageRec st : p.stages) if (String.valueOf(st.stageId).equals(key.trim())) return st;
        throw new ApiError(-521, "该出发日期不存在");
    }

    private static void datesFromStages(TravelPlan p) {
        if (p.stages.isEmpty()) return;
        // the plan's dates are its first departure's: every stage is the same trip on other days
        p.fields.put("StartDate", p.stages.get(0).startDate);
        p.fields.put("EndDate", p.stages.get(0).endDate);
        p.updateTime = Store.now();
    }

    /** PlanGuid, StageKey: the creator deletes a stage nobody joined. */
    static Object deleteStage(Req req) {
        User u = req.needUser();
        TravelPlan p = own(req, u);
        PlanStageRec st = stageOf(p, req.need("StageKey"));
        for (PlanMember m : p.members) {
            if (m.stageId == st.stageId) throw new ApiError(-522, "已有人报名，不能删除");
        }
        if (p.stages.size() == 1 && p.commercial == 1) throw new ApiError(-523, "至少保留一个出发日期");
        p.stages.remove(st);
        datesFromStages(p);
        return Json.obj("StageId", st.stageId);
    }

    /** PlanGuid (the creator): Stage, each with its paid members, and TotalStageEarnest: what they paid. */
    static Object signUps(Req req) {
        User u = req.needUser();
        TravelPlan p = own(req, u);
        double total = 0;
        for (PlanMember m : p.members) total += m.paid;
        List<Object> stages = new ArrayList<>();
        for (PlanStageRec st : p.stages) stages.add(stage(req, p, st, true));
        return Json.obj("TotalStageEarnest", total, "Stage", stages);
    }

    // ---- after the trip

    /** PlanGuid, Score (1-5), Content: a member (not the creator) evaluates the plan once. */
    static Object evaluate(Req req) {
        User u = req.needUser();
        TravelPlan p = need(req);
        if (Store.planMember(p, u.uuid) == null) throw new ApiError(-524, "只有参加的成员可以评价");
        int score = req.intParam("Score", 0);
        if (score < 1 || score > 5) throw new ApiError(-525, "请打分");
        String content = req.need("Content");
        for (Store.PlanEvaluation e : p.evaluations) {
            if (e.uuid.equals(u.uuid)) throw new ApiError(-526, "你已经评价过了");
        }
        Store.PlanEvaluation e = new Store.PlanEvaluation();
        e.uuid = u.uuid;
        e.score = score;
        e.content = content;
        e.time = Store.now();
        p.evaluations.add(e);
        return new Main.Said(Json.obj("Plan", plan(req, p, u)), "评价成功");
    }

    /**
     * PlanGuid, Arrived (1 or 0): the creator tells every member of the arrival (InformCount);
     * a member answers arrived (ArriveState 1) or not (2). Answers Plan.
     */
    static Object confirmArrive(Req req) {
        User u = req.needUser();
        Store s = req.store();
        TravelPlan p = need(req);
        int arrived = req.intParam("Arrived", 1);
        if (u.uuid.equals(p.creator)) {
            if (arrived == 1) {
                p.informCount = p.members.size();
                for (PlanMember m : p.members) {
                    MeEndpoints.notify(s, m.uuid, u.uuid, NOTICE_SYSTEM, p.planGuid,
                            u.nick + "已到达目的地" + title(p) + "，请确认你是否到达");
                }
            }
        } else {
            PlanMember m = Store.planMember(p, u.uuid);
            if (m == null) throw new ApiError(-508, "你还没有加入该行程");
            m.arriveState = arrived == 1 ? 1 : 2;
        }
        return Json.obj("Plan", plan(req, p, u));
    }

    // ---- lists

    /**
     * ThemeId (a tab; 0 all; a plan that names no theme shows under every tab), SortType (0 hot, 1 newest, 2 nearest to Lng/Lat), Depart, Dest,
     * OrderStr, LocName: HomeViewList of rows: Type 3 (PartnerPlan) for the plans, and on the
     * first page Type 5 (Destination) rows of the seed's hot places; OrderStr; LocName (the
     * cookie city's name when none was sent).
     */
    static Object home(Req req) {
        Store s = req.store();
        User viewer = req.user();
        int theme = req.intParam("ThemeId", 0);
        String depart = req.params.getOrDefault("Depart", "").trim();
        String dest = req.params.getOrDefault("Dest", "").trim();
        List<TravelPlan> found = new ArrayList<>();
        for (TravelPlan p : live(s)) {
            if (theme > 0 && !themeIds(p).isEmpty() && !themeIds(p).contains(theme)) continue;
            if (!depart.isEmpty() && !Store.str(p.fields, "Depart").contains(depart)) continue;
            if (!dest.isEmpty() && !String.join("-", strings(p.fields.get("Dests"))).contains(dest)) continue;
            found.add(p);
        }
        int sort = req.intParam("SortType", 0);
        if (sort == 0) {
            found.sort(Comparator.comparingInt((TravelPlan p) -> -(p.members.size() + p.comments.size())));
        } else if (sort == 2) {
            double lng = Main.parseDouble(req.param("Lng")), lat = Main.parseDouble(req.param("Lat"));
            if (lng == -1 && lat == -1) lng = lat = Double.NaN;
            final double x = lng, y = lat;
            found.sort(Comparator.comparingDouble(p -> Store.num(p.fields, "HasLocation") == 1
                    ? StartEndpoints.distance(x, y, Store.dbl(p.fields, "Longitude"), Store.dbl(p.fields, "Latitude"))
                    : Double.MAX_VALUE));
        }
        int from = StartEndpoints.offset(req.param("OrderStr"), found.size());
        int to = Math.min(found.size(), from + StartEndpoints.PAGE);
        List<Object> rows = new ArrayList<>();
        if (from == 0) {
            for (Map<String, Object> place : s.hotPlaces) {
                rows.add(Json.obj("Type", 5, "Destination", Json.obj("Name", place.get("Title"),
                        "ImageUrl", req.url(Store.str(place, "CoverUrl")), "Type", 1)));
            }
        }
        for (TravelPlan p : found.subList(from, to)) rows.add(Json.obj("Type", 3, "PartnerPlan", plan(req, p, viewer)));
        String loc = req.params.getOrDefault("LocName", "").trim();
        if (loc.isEmpty()) {
            Map<String, Object> city = s.city(req.cityId());
            loc = city == null ? "" : Store.str(city, "CityShortName");
        }
        return Json.obj("HomeViewList", rows, "OrderStr", String.valueOf(to), "LocName", loc);
    }

    /** The session user's plans: ByJoinedPlanList (made or joined, newest first); ByWantGoPlanList (no want-go marks on plans exist: empty). */
    static Object helperList(Req req) {
        User u = req.needUser();
        List<TravelPlan> mine = new ArrayList<>();
        for (TravelPlan p : live(req.store())) {
            if (u.uuid.equals(p.creator) || Store.planMember(p, u.uuid) != null) mine.add(p);
        }
        return Json.obj("ByJoinedPlanList", views(req, mine, u), "ByWantGoPlanList", new ArrayList<>());
    }

    /** Token (the session): PlanList: the plans the user made (as their guide or driver) or joined, newest first. */
    static Object related(Req req) {
        User u = req.needUser();
        List<TravelPlan> mine = new ArrayList<>();
        for (TravelPlan p : live(req.store())) {
            if (u.uuid.equals(p.creator) || Store.planMember(p, u.uuid) != null) mine.add(p);
        }
        return Json.obj("PlanList", views(req, mine, u));
    }

    /** RouteId: PlanList of the plans that follow that route (their Route's RouteId), newest first. */
    static Object routePlans(Req req) {
        int routeId = req.intParam("RouteId", 0);
        List<TravelPlan> found = new ArrayList<>();
        for (TravelPlan p : live(req.store())) {
            Object route = p.fields.get("Route");
            if (route instanceof Map && Store.num(castMap(route), "RouteId") == routeId) found.add(p);
        }
        return Json.obj("PlanList", views(req, found, req.user()));
    }

    /**
     * City, ThemeId, Keyword, Lat/Lng (optional): PlanList of the theme's plans departing from or
     * going to the city (any city when none matches), with the keyword, nearest first when a
     * position is sent; ShortPlanList (nothing makes short plans: empty); ImageUrl: the theme's cover.
     */
    static Object themeSearch(Req req) {
        Store s = req.store();
        int theme = req.intParam("ThemeId", 0);
        String city = req.params.getOrDefault("City", "").trim();
        String keyword = req.params.getOrDefault("Keyword", "").trim();
        List<TravelPlan> found = new ArrayList<>();
        for (TravelPlan p : live(s)) {
            if (theme > 0 && !themeIds(p).contains(theme)) continue;
            if (!city.isEmpty() && !places(p).contains(shortName(city))) continue;
            if (!keyword.isEmpty() && !text(p).contains(keyword)) continue;
            found.add(p);
        }
        double lng = Main.parseDouble(req.param("Lng")), lat = Main.parseDouble(req.param("Lat"));
        if (!Double.isNaN(lng) && !Double.isNaN(lat)) {
            found.sort(Comparator.comparingDouble(p -> Store.num(p.fields, "HasLocation") == 1
                    ? StartEndpoints.distance(lng, lat, Store.dbl(p.fields, "Longitude"), Store.dbl(p.fields, "Latitude"))
                    : Double.MAX_VALUE));
        }
        Map<String, Object> t = s.theme(theme);
        return Json.obj("PlanList", views(req, found, req.user()), "ShortPlanList", new ArrayList<>(),
                "ImageUrl", t == null ? "" : req.url(Store.str(t, "CoverUrl")));
    }

    /** A city name without its "市" (as the seed's short names go). */
    private static String shortName(String city) {
        return city.endsWith("市") && city.length() > 2 ? city.substring(0, city.length() - 1) : city;
    }

    private static String places(TravelPlan p) {
        return Store.str(p.fields, "Depart") + "\n" + String.join("\n", strings(p.fields.get("Dests")));
    }

    private static String text(TravelPlan p) {
        return places(p) + "\n" + Store.str(p.fields, "Title") + "\n" + Store.str(p.fields, "Goal") + "\n"
                + Store.str(p.fields, "Brief") + "\n" + String.join("\n", strings(p.fields.get("Interests")));
    }

    /**
     * Name: a destination's page (PlanDetail): ImageUrl (the seed's hot place of that name),
     * WeatherList (the next five days, the seed's usual weather of that month when it is a seed
     * city), RouteList (the routes of the plans going there), TourPicList (photo posts taken
     * there), PlanList (the plans going there), ShortPlanList (none).
     */
    static Object destination(Req req) {
        Store s = req.store();
        String name = req.need("Name");
        String image = "";
        for (Map<String, Object> place : s.hotPlaces) {
            if (name.equals(place.get("Title"))) image = req.url(Store.str(place, "CoverUrl"));
        }
        List<Object> weather = new ArrayList<>();
        Map<String, Object> city = null;
        for (Map<String, Object> c : s.cities) {
            if (name.equals(c.get("CityName")) || name.equals(c.get("CityShortName"))) city = c;
        }
        Map<String, Object> usual = city == null ? null : Store.byId(s.weather, "CityId", Store.num(city, "CityId"));
        for (int i = 0; usual != null && i < 5; i++) {
            LocalDate day = LocalDate.now().plusDays(i);
            String text = String.valueOf(list(usual.get("Months")).get(day.getMonthValue() - 1));
            String status = text.contains(" ") ? text.substring(0, text.indexOf(' ')) : text;
            weather.add(Json.obj("Date", day.format(DateTimeFormatter.ofPattern("MM-dd")),
                    "Icon", status.contains("雨") ? "rain" : status.contains("晴") ? "sunny" : "cloudy",
                    "Status", status, "Temperature", text.contains(" ") ? text.substring(text.indexOf(' ') + 1) : ""));
        }
        List<TravelPlan> plans = new ArrayList<>();
        List<Object> routes = new ArrayList<>();
        for (TravelPlan p : live(s)) {
            if (!strings(p.fields.get("Dests")).contains(name) && !(Store.num(p.fields, "PlanType") == 3
                    && Store.str(p.fields, "Depart").equals(name))) {
                continue;
            }
            plans.add(p);
            Object route = p.fields.get("Route");
            if (route instanceof Map && !list(castMap(route).get("Days")).isEmpty()) routes.add(route);
        }
        List<Object> pics = new ArrayList<>();
        User viewer = req.user();
        for (int i = s.photos.size() - 1; i >= 0; i--) {
            Store.Photo ph = s.photos.get(i);
            if (ph.urls.isEmpty() || !(ph.placeName.contains(name) || ph.content.contains(name))) continue;
            User author = s.users.get(ph.creator);
            int likes = 0, comments = 0;
            boolean liked = false;
            for (Store.PhotoLike l : s.photoLikes) {
                if (l.puid.equals(ph.puid)) {
                    likes++;
                    liked |= viewer != null && viewer.uuid.equals(l.user);
                }
            }
            for (Store.PhotoComment c : s.photoComments) if (c.puid.equals(ph.puid)) comments++;
            pics.add(Json.obj("Id", ph.puid, "User", author == null ? null : Views.user(req, author, false),
                    "ImageUrl", Views.fileUrl(req, ph.urls.get(0)), "Location", ph.placeName,
                    "PraiseState", liked ? 1 : 0, "PraiseCount", likes, "Content", ph.content,
                    "CreateTime", ph.createTime, "CommentCount", comments, "ForwardCount", ph.shares));
        }
        return Json.obj("Name", name, "ImageUrl", image, "WeatherList", weather, "RouteList", routes,
                "TourPicList", pics, "PlanList", views(req, plans, viewer), "ShortPlanList", new ArrayList<>());
    }

    /**
     * ThemeId, Keyword: TourWallList (Guid, ImageUrl, Content) of the photo posts made at
     * activities of that theme, newest first, with the keyword; ThemeInfo (ThemeId, Title).
     */
    static Object tourWall(Req req) {
        Store s = req.store();
        int themeId = req.intParam("ThemeId", 0);
        Map<String, Object> theme = s.theme(themeId);
        if (theme == null) throw new ApiError(-527, "主题不存在");
        String keyword = req.params.getOrDefault("Keyword", "").trim();
        List<Object> wall = new ArrayList<>();
        for (int i = s.photos.size() - 1; i >= 0; i--) {
            Store.Photo ph = s.photos.get(i);
            Map<String, Object> act = s.activity(ph.activAuid);
            if (ph.urls.isEmpty() || act == null) continue;
            if (Store.num(act, "ThemeIdMain") != themeId && Store.num(act, "ThemeIdSub") != themeId) continue;
            if (!keyword.isEmpty() && !(ph.content + "\n" + ph.placeName).contains(keyword)) continue;
            wall.add(Json.obj("Guid", ph.puid, "ImageUrl", Views.fileUrl(req, ph.urls.get(0)), "Content", ph.content));
        }
        return Json.obj("TourWallList", wall, "ThemeInfo", Json.obj("ThemeId", themeId, "Title", theme.get("Title")));
    }
}
