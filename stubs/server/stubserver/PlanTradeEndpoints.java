package stubserver;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import stubserver.Main.ApiError;
import stubserver.Main.Req;
import stubserver.Store.User;

/**
 * The stand-in server's trade side of the travel plans (the plans themselves are PlanEndpoints'
 * records in the Store): the routes users write (kept, listed, changed, deleted) and the
 * recommended ones (the seed's RecommendRoutes and the guides' own routes), orders of a plan and
 * their status, the user's ordered plans, an Alipay trade for an amount (the margin) and its
 * status, a guide's bill, the car identity and the guide (club, provider) identity sent for review,
 * a provider's paid plans, and users' evaluations of each other. Nothing pays here (the app's pay
 * stand-ins never pay): an order or a trade stays unpaid, and what it would bring in stays 0. No
 * operator reviews identities here either: what is sent stays under review (status 3).
 */
final class PlanTradeEndpoints {
    static final int UNPAID = 0, PAID = 4;
    /** The review states of VerifyStatus: 0 none, 1 passed, 2 refused, 3 under review. */
    static final int UNAUTH = 0, PASSED = 1, WAITING = 3;
    /** The route kind a guide saves (CreatePlanRouteActivity.TYPE_GUIDE) and a change of a route. */
    static final int ROUTE_GUIDE = 2, ROUTE_MODIFY = 4;
    static final int NO_PLAN = -501;

    private PlanTradeEndpoints() {
    }

    static void register(Main server) {
        server.route("/v6/plan/route/recommend/", PlanTradeEndpoints::recommendRoutes);
        server.route("/v6/plan/route/list/", PlanTradeEndpoints::routes);
        server.route("/v6/plan/route/submit/", PlanTradeEndpoints::submitRoute);
        server.route("/v6/plan/route/delete/", PlanTradeEndpoints::deleteRoute);
        server.route("/v6/plan/order/create/", PlanTradeEndpoints::createOrder);
        server.route("/v6/plan/order/status/", PlanTradeEndpoints::orderStatus);
        server.route("/v6/plan/order/list/", PlanTradeEndpoints::orders);
        server.route("/v6/plan/alipay/order/create/", PlanTradeEndpoints::createTrade);
        server.route("/v6/plan/alipay/order/status/", PlanTradeEndpoints::tradeStatus);
        server.route("/v6/plan/bill/", PlanTradeEndpoints::bill);
        server.route("/v6/plan/car/info/", PlanTradeEndpoints::carInfo);
        server.route("/v6/plan/car/submit/", PlanTradeEndpoints::submitCar);
        server.route("/v3/user/guider/identity/commit/", PlanTradeEndpoints::commitIdentity);
        server.route("/v3/user/guider/identity/status/", PlanTradeEndpoints::identityStatus);
        server.route("/v5/user/service/list/", PlanTradeEndpoints::services);
        server.route("/v3/user/evaluation/add/", PlanTradeEndpoints::addEvaluation);
        server.route("/v3/user/evaluation/list/", PlanTradeEndpoints::evaluations);
    }

    /** The review states a User carries: GuideStatus (its guide identity) and CarAuthStatus. */
    static Map<String, Object> providerStatus(Store s, User u) {
        Map<String, Object> guide = s.guideIdentities.get(u.uuid + "/0");
        Map<String, Object> car = s.carInfos.get(u.uuid);
        return Json.obj("GuideStatus", guide == null ? UNAUTH : Store.num(guide, "Status"),
                "CarAuthStatus", car == null ? UNAUTH : Store.num(car, "AuthStatus"));
    }

    // ---- routes

    /** A UserRoute: title, cost, cover (the first place's picture when it has none) and days. */
    @SuppressWarnings("unchecked")
    static Map<String, Object> route(Req req, Map<String, Object> r, int routeId) {
        List<Object> days = new ArrayList<>();
        String cover = Store.str(r, "CoverUrl");
        for (Object d : (List<Object>) r.getOrDefault("Days", new ArrayList<>())) {
            Map<String, Object> day = (Map<String, Object>) d;
            List<Object> places = new ArrayList<>();
            for (Object p : (List<Object>) day.getOrDefault("Places", new ArrayList<>())) {
                Map<String, Object> place = (Map<String, Object>) p;
                String image = Store.str(place, "Image");
                if (cover.isEmpty()) cover = image;
                places.add(Json.obj("Name", Store.str(place, "Name"), "Description", Store.str(place, "Description"),
                        "Image", image.isEmpty() ? "" : Views.fileUrl(req, image), "Day", Store.num(day, "Day")));
            }
            days.add(Json.obj("Day", Store.num(day, "Day"), "Places", places));
        }
        return Json.obj("RouteId", routeId, "Title", Store.str(r, "Title"), "Cost", Store.str(r, "Cost"),
                "CoverUrl", cover.isEmpty() ? "" : Views.fileUrl(req, cover), "Days", days);
    }

    /**
     * Tags (a JSON array of destinations or interests), Place, StartDate, EndDate: the seed's
     * recommended routes and the guides' routes whose title, places or tags hold a tag or the
     * place (all of them when none is given), and that fit in the days between the dates when both
     * are dates.
     */
    @SuppressWarnings("unchecked")
    static Object recommendRoutes(Req req) {
        Store s = req.store();
        List<String> wanted = new ArrayList<>();
        try {
            Object tags = Json.parse(req.param("Tags") == null ? "[]" : req.param("Tags"));
            if (tags instanceof List) for (Object t : (List<Object>) tags) wanted.add(String.valueOf(t).trim());
        } catch (RuntimeException e) {
            wanted.add(req.param("Tags").trim());
        }
        wanted.add(req.param("Place") == null ? "" : req.param("Place").trim());
        wanted.removeIf(String::isEmpty);
        long tripDays = Long.MAX_VALUE;
        try {
            tripDays = ChronoUnit.DAYS.between(LocalDate.parse(req.param("StartDate")), LocalDate.parse(req.param("EndDate"))) + 1;
        } catch (RuntimeException e) {
            // no dates chosen: any length
        }
        List<Object> found = new ArrayList<>();
        List<Object[]> candidates = new ArrayList<>();
        for (Map<String, Object> r : s.recommendRoutes) candidates.add(new Object[] {r, Store.num(r, "RouteId")});
        for (Store.RouteRec r : s.userRoutes) {
            if (r.type == ROUTE_GUIDE) candidates.add(new Object[] {r.route, r.routeId});
        }
        for (Object[] c : candidates) {
            Map<String, Object> r = (Map<String, Object>) c[0];
            Map<String, Object> view = route(req, r, (int) c[1]);
            StringBuilder text = new StringBuilder(Store.str(r, "Title"));
            for (Object t : (List<Object>) r.getOrDefault("Tags", new ArrayList<>())) text.append('\n').append(t);
            for (Object d : (List<Object>) view.get("Days")) {
                for (Object p : (List<Object>) ((Map<String, Object>) d).get("Places")) {
                    text.append('\n').append(((Map<String, Object>) p).get("Name"));
                }
            }
            boolean matches = wanted.isEmpty();
            for (String w : wanted) matches |= text.indexOf(w) >= 0;
            if (matches && ((List<Object>) view.get("Days")).size() <= tripDays) found.add(view);
        }
        return Json.obj("Routes", found);
    }

    /** The session user's routes, newest first (Token: the app's session, the cookie tells the user). */
    static Object routes(Req req) {
        User u = req.needUser();
        List<Object> found = new ArrayList<>();
        for (Store.RouteRec r : req.store().userRoutes) {
            if (r.owner.equals(u.uuid)) found.add(0, route(req, r.route, r.routeId));
        }
        return Json.obj("Routes", found);
    }

    /**
     * Route (a UserRoute as JSON), Type (1 for the plan being written, 2 a guide's, 3 another, 4 a
     * change of the user's route RouteId): kept; the first day must hold a place.
     */
    @SuppressWarnings("unchecked")
    static Object submitRoute(Req req) {
        User u = req.needUser();
        Store s = req.store();
        Map<String, Object> sent;
        try {
            sent = (Map<String, Object>) Json.parse(req.need("Route"));
        } catch (RuntimeException e) {
            throw new ApiError(-1, "参数有误 Route");
        }
        Object days = sent.get("Days");
        if (!(days instanceof List) || ((List<Object>) days).isEmpty()
                || !(((Map<String, Object>) ((List<Object>) days).get(0)).get("Places") instanceof List)
                || ((List<Object>) ((Map<String, Object>) ((List<Object>) days).get(0)).get("Places")).isEmpty()) {
            throw new ApiError(-450, "路线第一天至少要有一个地点");
        }
        int type = req.intParam("Type", 1);
        Store.RouteRec r;
        if (type == ROUTE_MODIFY) {
            r = ownRoute(req, u, Store.num(sent, "RouteId"));
        } else {
            r = new Store.RouteRec();
            r.routeId = ++s.lastRouteId;
            r.owner = u.uuid;
            r.type = type;
            s.userRoutes.add(r);
        }
        sent.put("RouteId", r.routeId);
        r.route = sent;
        r.time = Store.now();
        return Json.obj("Route", route(req, r.route, r.routeId));
    }

    static Object deleteRoute(Req req) {
        User u = req.needUser();
        Store.RouteRec r = ownRoute(req, u, req.intParam("RouteId", 0));
        req.store().userRoutes.remove(r);
        return Json.obj("RouteId", r.routeId);
    }

    private static Store.RouteRec ownRoute(Req req, User u, int routeId) {
        for (Store.RouteRec r : req.store().userRoutes) {
            if (r.routeId == routeId && r.owner.equals(u.uuid)) return r;
        }
        throw new ApiError(-451, "路线不存在");
    }

    // ---- plan orders

    /** A TicketOrder of a plan order (the app sends no passengers, so PassengerList is empty). */
    static Map<String, Object> order(Store.PlanOrder o) {
        return Json.obj("Ouid", o.ouid, "SerialCode", o.serialCode, "TicketCode", "", "SumAmount", o.amount,
                "SumCoins", "0", "CoinsAmount", 0, "SumPerson", 1, "PerPrice", o.amount, "IsFlashSale", 0,
                "IsUsed", 0, "IsEvaluated", o.status == PAID ? 0 : 2, "PaymentType", SalesEndpoints.PAY_WECHAT,
                "RefundStatus", 0, "RefundAmount", 0, "CreateTime", o.createTime, "UpdateTime", o.updateTime,
                "Status", o.status, "PayTime", o.payTime, "PassengerList", new ArrayList<>());
    }

    /** What one place on the stages start..end costs (StageIds; 0 for the whole plan: its seat fee, else its price). */
    private static double price(Store.TravelPlan p, int start, int end) {
        if (start > 0) {
            double sum = 0;
            boolean any = false;
            for (Store.PlanStageRec st : p.stages) {
                if (st.stageId >= start && st.stageId <= Math.max(start, end)) {
                    sum += st.price;
                    any = true;
                }
            }
            if (!any) throw new ApiError(-424, "行程阶段不存在");
            return sum;
        }
        for (String key : new String[] {"CostPerSeat", "Price", "ProductPrice"}) {
            double v = Store.dbl(p.fields, key);
            if (!Double.isNaN(v) && v > 0) return v;
        }
        return 0;
    }

    /** Whether the stages start..end (0: the plan, MaxMembers with the creator counted) have no place left. */
    private static boolean full(Store.TravelPlan p, int start, int end) {
        if (start == 0) {
            int max = Store.num(p.fields, "MaxMembers");
            return max > 0 && p.members.size() + 1 >= max;
        }
        for (Store.PlanStageRec st : p.stages) {
            if (st.stageId < start || st.stageId > Math.max(start, end) || st.maxNum <= 0) continue;
            int n = 0;
            for (Store.PlanMember pm : p.members) if (pm.stageId == st.stageId) n++;
            if (n >= st.maxNum) return true;
        }
        return false;
    }

    /**
     * PlanGuid, StartStage, EndStage, IsNew (1 a new order; 0 the user's unpaid order of the same
     * stages when there is one), StartDate, EndDate (past: the trip is over; without it, the plan's):
     * an unpaid order, with the WeChat prepay data.
     */
    static Object createOrder(Req req) {
        User u = req.needUser();
        Store s = req.store();
        Store.TravelPlan p = s.plan(req.need("PlanGuid"));
        if (p == null) throw new ApiError(NO_PLAN, "该行程不存在或已删除");
        if (p.creator.equals(u.uuid)) throw new ApiError(-421, "不能报名自己发起的行程");
        String end = req.param("EndDate") != null ? req.param("EndDate") : Store.str(p.fields, "EndDate");
        if (!end.isEmpty() && end.compareTo(LocalDate.now().toString()) < 0) throw new ApiError(-422, "行程已结束");
        int start = req.intParam("StartStage", 0), last = req.intParam("EndStage", 0);
        double amount = price(p, start, last);
        if (amount <= 0) throw new ApiError(-420, "该行程无需付费");
        Store.PlanMember member = Store.planMember(p, u.uuid);
        if (member == null && full(p, start, last)) throw new ApiError(-423, "名额已满");
        Store.PlanOrder o = null;
        if (req.intParam("IsNew", 0) == 0) {
            for (Store.PlanOrder old : s.planOrders) {
                if (old.buyer.equals(u.uuid) && old.planGuid.equals(p.planGuid) && old.status == UNPAID
                        && old.startStage == start && old.endStage == last) o = old;
            }
        }
        if (o == null) {
            o = new Store.PlanOrder();
            o.ouid = s.token(16);
            o.serialCode = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date())
                    + String.format("%04d", s.planOrders.size() % 10000);
            o.planGuid = p.planGuid;
            o.buyer = u.uuid;
            o.startStage = start;
            o.endStage = last;
            o.createTime = Store.now();
            o.status = UNPAID;
            s.planOrders.add(o);
        }
        o.amount = amount;
        o.startDate = req.param("StartDate") == null ? Store.str(p.fields, "StartDate") : req.param("StartDate");
        o.endDate = req.param("EndDate") == null ? end : req.param("EndDate");
        o.updateTime = Store.now();
        if (member == null) {
            member = new Store.PlanMember();
            member.uuid = u.uuid;
            member.time = Store.now();
            member.stageId = start;
            p.members.add(member);
        }
        member.ouid = o.ouid;
        return Json.obj("Order", order(o), "WxPrepay", Json.obj("appid", "wx-standin", "mch_id", "standin",
                "prepay_id", "wx" + s.token(12), "nonce_str", s.token(8), "sign", s.token(16), "result_code", "SUCCESS"));
    }

    private static Store.PlanOrder mine(Req req, User u, String ouid) {
        for (Store.PlanOrder o : req.store().planOrders) {
            if (o.ouid.equals(ouid) && o.buyer.equals(u.uuid)) return o;
        }
        throw new ApiError(-410, "订单不存在");
    }

    /** OrderGuid: PayStatus 1 once paid (never here), with the order. */
    static Object orderStatus(Req req) {
        User u = req.needUser();
        Store.PlanOrder o = mine(req, u, req.need("OrderGuid"));
        return Json.obj("Ouid", o.ouid, "PayStatus", o.status == PAID ? 1 : 0, "Order", order(o));
    }

    /** OrderStr: the plans the user ordered (each once, with its newest order as Order), newest first. */
    static Object orders(Req req) {
        User u = req.needUser();
        Store s = req.store();
        List<String> seen = new ArrayList<>();
        List<Object> found = new ArrayList<>();
        for (int i = s.planOrders.size() - 1; i >= 0; i--) {
            Store.PlanOrder o = s.planOrders.get(i);
            Store.TravelPlan p = s.plan(o.planGuid);
            if (!o.buyer.equals(u.uuid) || p == null || seen.contains(o.planGuid)) continue;
            seen.add(o.planGuid);
            Map<String, Object> m = PlanEndpoints.plan(req, p, u);
            m.put("Order", order(o));
            found.add(m);
        }
        return page(req, found, "PlanList");
    }

    private static Object page(Req req, List<Object> found, String key) {
        int from = StartEndpoints.offset(req.param("OrderStr"), found.size());
        int to = Math.min(found.size(), from + StartEndpoints.PAGE);
        return Json.obj(key, new ArrayList<>(found.subList(from, to)), "OrderStr", String.valueOf(to));
    }

    // ---- Alipay trades for an amount (the margin)

    /** Amount, IsNew (0: the user's unpaid trade of that amount when there is one): TradeNo and the Alipay order string. */
    static Object createTrade(Req req) {
        User u = req.needUser();
        Store s = req.store();
        double amount;
        try {
            amount = Double.parseDouble(req.need("Amount"));
        } catch (NumberFormatException e) {
            throw new ApiError(-1, "参数有误 Amount");
        }
        if (!(amount > 0)) throw new ApiError(-425, "支付金额有误");
        Map<String, Object> trade = null;
        if (req.intParam("IsNew", 0) == 0) {
            for (Map<String, Object> t : s.alipayTrades) {
                if (u.uuid.equals(t.get("_Owner")) && Store.num(t, "PayStatus") == 0 && Store.dbl(t, "Amount") == amount) trade = t;
            }
        }
        if (trade == null) {
            trade = Json.obj("TradeNo", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date())
                            + String.format("%04d", s.alipayTrades.size() % 10000),
                    "_Owner", u.uuid, "Amount", amount, "PayStatus", 0, "CreateTime", Store.now());
            s.alipayTrades.add(trade);
        }
        return Json.obj("TradeNo", trade.get("TradeNo"), "Amount", amount, "AliOrderSting",
                "out_trade_no=\"" + trade.get("TradeNo") + "\"&subject=\"保证金\"&total_fee=\"" + Views.money(amount) + "\"");
    }

    /** TradeNo: PayStatus 1 once paid (never here). */
    static Object tradeStatus(Req req) {
        User u = req.needUser();
        String no = req.need("TradeNo");
        for (Map<String, Object> t : req.store().alipayTrades) {
            if (no.equals(t.get("TradeNo")) && u.uuid.equals(t.get("_Owner"))) {
                return Json.obj("TradeNo", no, "Amount", t.get("Amount"), "PayStatus", t.get("PayStatus"));
            }
        }
        throw new ApiError(-410, "订单不存在");
    }

    // ---- the guide's bill and services

    /**
     * UserId (the session user's own), Page: the user's plans that start this month, a page at a
     * time, each with what its members' paid orders brought in (TotalPrice; FullPaymentCount; no deposits
     * here) and State 1 (credited) once the trip is over; ProfitIn the credited sum, ProfitOut what
     * is still to be credited, ProfitClear how many plans are credited.
     */
    static Object bill(Req req) {
        User u = req.needUser();
        Store s = req.store();
        String userId = req.param("UserId");
        if (userId != null && !userId.isEmpty() && !userId.equals(u.uuid)) throw new ApiError(-426, "只能查看自己的账单");
        String month = LocalDate.now().toString().substring(0, 7), today = LocalDate.now().toString();
        List<Store.TravelPlan> plans = new ArrayList<>();
        for (Store.TravelPlan p : s.plans) {
            if (!p.deleted && p.creator.equals(u.uuid) && Store.str(p.fields, "StartDate").startsWith(month)) plans.add(p);
        }
        double in = 0, out = 0;
        int clear = 0;
        List<Object> records = new ArrayList<>();
        for (Store.TravelPlan p : plans) {
            double total = 0;
            int full = 0;
            for (Store.PlanMember pm : p.members) {
                if (pm.paid > 0) {
                    total += pm.paid;
                    full++;
                }
            }
            String end = Store.str(p.fields, "EndDate").isEmpty() ? Store.str(p.fields, "StartDate") : Store.str(p.fields, "EndDate");
            int state = end.compareTo(today) < 0 ? 1 : 0;
            if (state == 1) {
                in += total;
                clear++;
            } else {
                out += total;
            }
            Map<String, Object> m = PlanEndpoints.plan(req, p, u);
            m.put("TotalPrice", total);
            m.put("Earnest", 0);
            m.put("State", state);
            m.put("DepositCount", 0);
            m.put("FullPaymentCount", full);
            records.add(m);
        }
        int from = Math.min(records.size(), Math.max(0, req.intParam("Page", 0)) * StartEndpoints.PAGE);
        return Json.obj("ProfitIn", in, "ProfitOut", out, "ProfitClear", clear,
                "PlanList", new ArrayList<>(records.subList(from, Math.min(records.size(), from + StartEndpoints.PAGE))));
    }

    /** OrderStr: the user's plans that are paid for (shared cost, paid wizard or product), newest first. */
    static Object services(Req req) {
        User u = req.needUser();
        Store s = req.store();
        Predicate<Store.TravelPlan> paid = p -> p.commercial == 1 || Store.num(p.fields, "PlanType") == 2
                || Store.num(p.fields, "IsProduct") == 1;
        List<Object> found = new ArrayList<>();
        for (Store.TravelPlan p : s.plans) {
            if (!p.deleted && p.creator.equals(u.uuid) && paid.test(p)) found.add(0, PlanEndpoints.plan(req, p, u));
        }
        return page(req, found, "PlanList");
    }

    // ---- car and guide identities

    /** A CarInfo; ServiceNum the user's car plans (free seats or shared cost) that others joined. */
    private static Map<String, Object> car(Req req, User u) {
        Store s = req.store();
        Map<String, Object> car = s.carInfos.get(u.uuid);
        Map<String, Object> m = Json.obj("AuthStatus", UNAUTH);
        if (car != null) m.putAll(car);
        m.remove("_Time");
        for (String key : new String[] {"VerifyPicUrl", "CarPicUrl", "VehicleLicenceUrl"}) {
            if (m.containsKey(key)) m.put(key, Views.fileUrl(req, Store.str(m, key)));
        }
        int served = 0;
        for (Store.TravelPlan p : s.plans) {
            int type = Store.num(p.fields, "PlanType");
            if (!p.deleted && p.creator.equals(u.uuid) && (type == 1 || type == 2) && !p.members.isEmpty()) served++;
        }
        m.put("ServiceNum", served);
        return m;
    }

    static Object carInfo(Req req) {
        User u = req.needUser();
        return Json.obj("CarInfo", car(req, u));
    }

    /** The car identity form (owner, car, route and price, three photos): kept under review. */
    static Object submitCar(Req req) {
        User u = req.needUser();
        Store s = req.store();
        Map<String, Object> old = s.carInfos.get(u.uuid);
        if (old != null && Store.num(old, "AuthStatus") == WAITING) throw new ApiError(-430, "资料正在审核中，请耐心等待");
        Map<String, Object> car = new LinkedHashMap<>();
        for (String key : new String[] {"OwnerName", "IdCardNum", "Brand", "Type", "Plate", "ServiceRoute",
                "VerifyPicUrl", "CarPicUrl", "VehicleLicenceUrl"}) {
            car.put(key, req.need(key));
        }
        car.put("Color", req.param("Color") == null ? "" : req.param("Color"));
        for (String key : new String[] {"SeatsNum", "CarAge", "DriveAge", "RoutePrice"}) {
            int v = req.intParam(key, -1);
            if (v < 0) throw new ApiError(-1, "参数有误 " + key);
            car.put(key, v);
        }
        if (Store.num(car, "SeatsNum") < 1) throw new ApiError(-431, "请填写座位数");
        car.put("AuthStatus", WAITING);
        car.put("FailReason", "");
        car.put("_Time", Store.now());
        s.carInfos.put(u.uuid, car);
        return Json.obj("CarInfo", car(req, u), "User", Views.user(req, u, true));
    }

    private static Map<String, Object> identity(Req req, Map<String, Object> m) {
        return m == null ? Json.obj("ClubPhotoUrl", "", "Note", "", "Status", UNAUTH, "Reason", "")
                : Json.obj("ClubPhotoUrl", Views.fileUrl(req, Store.str(m, "ClubPhotoUrl")), "Note", m.get("Note"), "Status", m.get("Status"),
                        "Reason", m.get("Reason"));
    }

    /** GuiderPhotoUrl, Note, Type (0 guide, 1 club, 2 provider): kept under review. */
    static Object commitIdentity(Req req) {
        User u = req.needUser();
        Store s = req.store();
        String photo = req.need("GuiderPhotoUrl");
        int type = req.intParam("Type", 0);
        if (type < 0 || type > 2) throw new ApiError(-1, "参数有误 Type");
        Map<String, Object> old = s.guideIdentities.get(u.uuid + "/" + type);
        if (old != null && Store.num(old, "Status") == WAITING) throw new ApiError(-430, "资料正在审核中，请耐心等待");
        Map<String, Object> m = Json.obj("ClubPhotoUrl", photo, "Note", req.param("Note") == null ? "" : req.param("Note").trim(),
                "Status", WAITING, "Reason", "", "Type", type, "CreateTime", Store.now());
        s.guideIdentities.put(u.uuid + "/" + type, m);
        return Json.obj("GuiderIdentity", identity(req, m), "User", Views.user(req, u, true));
    }

    /** The user's guide identity (Status 0 when none was sent). */
    static Object identityStatus(Req req) {
        User u = req.needUser();
        return Json.obj("GuiderIdentity", identity(req, req.store().guideIdentities.get(u.uuid + "/0")));
    }

    // ---- evaluations of users

    /** UserUuid, Rating (0 to 5), Tags (a JSON array), Content, Anonymous (1 hides the writer). */
    @SuppressWarnings("unchecked")
    static Object addEvaluation(Req req) {
        User u = req.needUser();
        Store s = req.store();
        User to = s.users.get(req.need("UserUuid"));
        if (to == null) throw new ApiError(-201, "用户不存在");
        if (to.uuid.equals(u.uuid)) throw new ApiError(-440, "不能评价自己");
        double rating;
        try {
            rating = Double.parseDouble(req.need("Rating"));
        } catch (NumberFormatException e) {
            throw new ApiError(-1, "参数有误 Rating");
        }
        if (!(rating > 0 && rating <= 5)) throw new ApiError(-441, "请先打分");
        Store.UserEval e = new Store.UserEval();
        if (req.param("Tags") != null && !req.param("Tags").trim().isEmpty()) {
            try {
                e.tags.addAll((List<Object>) Json.parse(req.param("Tags")));
            } catch (RuntimeException ex) {
                throw new ApiError(-1, "参数有误 Tags");
            }
        }
        e.from = u.uuid;
        e.to = to.uuid;
        e.rating = rating;
        e.content = req.param("Content") == null ? "" : req.param("Content").trim();
        e.anonymous = req.intParam("Anonymous", 0) == 1 ? 1 : 0;
        e.time = Store.now();
        s.userEvals.add(e);
        return new Main.Said(Json.obj("Evaluation", PlanPeopleEndpoints.evaluation(req, e)), "评价成功");
    }

    /** UserUuid, OrderStr: the evaluations of that user, newest first. */
    static Object evaluations(Req req) {
        String uuid = req.need("UserUuid");
        List<Object> found = new ArrayList<>();
        for (Store.UserEval e : req.store().userEvals) {
            if (e.to.equals(uuid)) found.add(0, PlanPeopleEndpoints.evaluation(req, e));
        }
        return page(req, found, "EvaluationList");
    }
}
