package stubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import stubserver.Main.ApiError;
import stubserver.Main.Req;
import stubserver.Store.User;

/**
 * The stand-in server's ticket sales: an order of tickets for one session (stock, per-person
 * limit, address and real-name checks), its detail, the user's order lists (all, to use, to
 * evaluate, refunds, e-tickets), a refund request, an evaluation and deleting an order. A free
 * order is paid at once; a paid one stays unpaid, since no billing service answers here: the reply
 * carries what the app hands to WeChat Pay (WxPrepay) or Alipay (AliOrderSting).
 */
final class SalesEndpoints {
    static final int UNPAID = 0, PAID = 4;
    static final int PAY_ALIPAY = 1, PAY_WECHAT = 2, PAY_FREE = 4;

    private SalesEndpoints() {
    }

    static void register(Main server) {
        server.route("/v6/sales/order/add/", SalesEndpoints::addOrder);
        server.routePrefix("/v6/sales/order/detail/", req -> detail(req, mine(req, req.pathId)));
        server.route("/v6/sales/order/refund/", SalesEndpoints::refund);
        server.route("/v6/sales/comment/add/", SalesEndpoints::evaluate);
        server.route("/v6/sales/order/del/", SalesEndpoints::delete);
        server.route("/v6/user/order/all/list/", req -> list(req, o -> true));
        server.route("/v6/user/order/unused/list/", req -> list(req, o -> o.holdsTickets() && o.isUsed == 0));
        server.route("/v6/user/order/uneval/list/", req -> list(req, o -> o.holdsTickets() && o.isEvaluated == 0));
        server.route("/v6/user/order/refund/list/", req -> list(req, o -> o.refundStatus != 0));
        server.route("/v6/user/order/elec/list/", req -> list(req, o -> o.holdsTickets()
                && Store.num(req.store().activity(o.auid), "TicketType") == 1));
    }

    /**
     * Tickets ([{"Duid", "Number"}], one activity), PaymentType (1 Alipay, 2 WeChat; a free order
     * needs none), Contact (the real names, when the activity asks for them), AddrUid (when its
     * tickets are mailed).
     */
    @SuppressWarnings("unchecked")
    static Object addOrder(Req req) {
        User u = req.needUser();
        Store s = req.store();
        List<Object> items;
        try {
            items = (List<Object>) Json.parse(req.need("Tickets"));
        } catch (RuntimeException e) {
            throw new ApiError(-1, "参数有误 Tickets");
        }
        if (items.isEmpty()) throw new ApiError(-401, "请选择门票");
        Store.Order o = new Store.Order();
        Map<String, Object> act = null;
        for (Object item : items) {
            Map<String, Object> m = (Map<String, Object>) item;
            Store.OrderLine line = session(s, Store.str(m, "Duid"));
            Map<String, Object> a = s.activity(line.duid.split("-")[0]);
            if (act != null && act != a) throw new ApiError(-402, "一个订单只能购买一个活动的门票");
            act = a;
            line.number = Store.num(m, "Number");
            Map<String, Object> ticket = ticket(a, line.tuid);
            if (line.number < 1) throw new ApiError(-1, "参数有误 Number");
            if (line.number > Store.num(ticket, "UserBuyLimit")) {
                throw new ApiError(-403, "每人限购" + Store.num(ticket, "UserBuyLimit") + "张");
            }
            if (Store.num(ticket, "Stock") - s.sold(line.tuid) < line.number) throw new ApiError(-404, "门票已售罄");
            double price = Boolean.TRUE.equals(ticket.get("IsFlashSale")) && ticket.containsKey("FlashPrice")
                    ? Store.dbl(ticket, "FlashPrice") : Store.dbl(ticket, "Price");
            o.sumAmount += price * line.number;
            o.perPrice = price;
            o.lines.add(line);
        }
        if (Store.num(act, "Status") != 1) throw new ApiError(-405, "活动已下架");
        if (Store.num(act, "TicketType") == 2) {
            o.addrUid = req.param("AddrUid");
            if (s.address(u.uuid, o.addrUid) == null) throw new ApiError(-406, "请选择收货地址");
        }
        o.contact = req.param("Contact");
        if (Store.num(act, "NeedRealName") == 1 && (o.contact == null || o.contact.trim().isEmpty())) {
            throw new ApiError(-407, "请填写实名信息");
        }
        o.ouid = s.token(16);
        o.serialCode = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%04d", s.orders.size() % 10000);
        o.buyer = u.uuid;
        o.auid = Store.str(act, "Auid");
        o.createTime = Store.now();
        o.updateTime = o.createTime;
        Map<String, Object> reply;
        if (o.sumAmount == 0) {
            pay(s, o, PAY_FREE);
            s.orders.add(o);
            reply = Json.obj("Order", order(o));
        } else {
            o.paymentType = req.intParam("PaymentType", 0);
            o.status = UNPAID;
            o.isEvaluated = 2;
            s.orders.add(o);
            reply = Json.obj("Order", order(o));
            if (o.paymentType == PAY_WECHAT) {
                reply.put("WxPrepay", Json.obj("appid", "wx-standin", "mch_id", "standin", "prepay_id", "wx" + s.token(12),
                        "nonce_str", s.token(8), "sign", s.token(16), "result_code", "SUCCESS"));
            } else if (o.paymentType == PAY_ALIPAY) {
                reply.put("AliOrderSting", "out_trade_no=\"" + o.serialCode + "\"&subject=\"" + act.get("Title")
                        + "\"&total_fee=\"" + Views.money(o.sumAmount) + "\"");
            } else {
                throw new ApiError(-408, "请选择支付方式");
            }
        }
        return reply;
    }

    /** A session's tickets of one kind, from its Duid (Auid-yyyyMMdd-slot-Tuid). */
    @SuppressWarnings("unchecked")
    private static Store.OrderLine session(Store s, String duid) {
        String[] p = duid.split("-");
        Map<String, Object> act = p.length == 4 ? s.activity(p[0]) : null;
        if (act != null) {
            Map<String, Object> schedule = (Map<String, Object>) act.get("Schedule");
            List<Map<String, Object>> slots = (List<Map<String, Object>>) schedule.get("Times");
            for (String date : Views.dates(act)) {
                for (int i = 0; i < slots.size(); i++) {
                    if (duid.equals(p[0] + "-" + date.replace("-", "") + "-" + (i + 1) + "-" + p[3])
                            && ((List<Object>) slots.get(i).get("Tickets")).contains(p[3])) {
                        Store.OrderLine line = new Store.OrderLine();
                        line.duid = duid;
                        line.tuid = p[3];
                        line.date = date;
                        line.time = Store.str(slots.get(i), "Time");
                        return line;
                    }
                }
            }
        }
        throw new ApiError(-409, "场次不存在或已结束");
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> ticket(Map<String, Object> act, String tuid) {
        for (Map<String, Object> t : (List<Map<String, Object>>) act.get("Tickets")) {
            if (Store.str(t, "Tuid").equals(tuid)) return t;
        }
        throw new ApiError(-409, "门票不存在");
    }

    private static void pay(Store s, Store.Order o, int paymentType) {
        o.paymentType = paymentType;
        o.status = PAID;
        o.isEvaluated = 0;
        o.ticketCode = String.format("%08d", Math.floorMod(s.token(4).hashCode(), 100000000));
        o.updateTime = Store.now();
    }

    /** The session user's order of an Ouid. */
    static Store.Order mine(Req req, String ouid) {
        User u = req.needUser();
        Store.Order o = req.store().order(ouid == null ? "" : ouid.trim());
        if (o == null || !o.buyer.equals(u.uuid)) throw new ApiError(-410, "订单不存在");
        return o;
    }

    /** A TicketOrder. */
    static Map<String, Object> order(Store.Order o) {
        return Json.obj("Ouid", o.ouid, "SerialCode", o.serialCode, "TicketCode", o.ticketCode,
                "SumAmount", o.sumAmount, "SumCoins", 0, "CoinsAmount", 0, "SumPerson", o.persons(),
                "PerPrice", o.perPrice, "IsFlashSale", 0, "IsUsed", o.isUsed, "IsEvaluated", o.isEvaluated,
                "PaymentType", o.paymentType, "RefundStatus", o.refundStatus, "RefundTime", o.refundTime,
                "RefundAmount", o.refundAmount, "RefundReason", o.refundReason,
                "CreateTime", o.createTime, "UpdateTime", o.updateTime, "Status", o.status);
    }

    /** An OrderDetail: the order, its activity, its tickets per session, the buyer and the address. */
    static Object detail(Req req, Store.Order o) {
        Store s = req.store();
        User buyer = s.users.get(o.buyer);
        Map<String, Object> act = s.activity(o.auid);
        List<Object> tickets = new ArrayList<>();
        for (Store.OrderLine l : o.lines) {
            Map<String, Object> product = Views.pick(req, ticket(act, l.tuid), "Tuid", "Type", "Name", "Price",
                    "IsFlashSale", "UserBuyLimit", "PurchaseDesc", "IsRefundPermit", "RefundRule");
            tickets.add(Json.obj("Duid", l.duid, "DateStr", l.date + " " + l.time, "OrderNumber", l.number,
                    "TicketCode", o.ticketCode, "ActivTicket", product,
                    "IsRefundPermit", Store.num(ticket(act, l.tuid), "IsRefundPermit")));
        }
        Store.Address a = s.address(buyer.uuid, o.addrUid);
        return Json.obj("Order", order(o), "ActivWrapper", Views.activity(req, act, buyer),
                "OrderTicketList", tickets, "OrderTicketWrapper", tickets.isEmpty() ? null : tickets.get(0),
                "CreateUser", Views.user(req, buyer, false),
                "UserAddressModel", a == null ? null : Views.address(req, a));
    }

    /** OrderStr: the session user's orders that pass, newest first (OrderWrapperList of OrderDetail). */
    static Object list(Req req, Predicate<Store.Order> filter) {
        User u = req.needUser();
        List<Store.Order> found = new ArrayList<>();
        for (Store.Order o : req.store().orders) {
            if (!o.deleted && o.buyer.equals(u.uuid) && filter.test(o)) found.add(0, o);
        }
        int from = StartEndpoints.offset(req.param("OrderStr"), found.size());
        int to = Math.min(found.size(), from + StartEndpoints.PAGE);
        List<Object> page = new ArrayList<>();
        for (Store.Order o : found.subList(from, to)) page.add(detail(req, o));
        return Json.obj("OrderWrapperList", page, "OrderStr", String.valueOf(to));
    }

    /** Ouid, Reason: asks for the refund of a paid order whose tickets allow it. */
    static Object refund(Req req) {
        Store.Order o = mine(req, req.param("Ouid"));
        String reason = req.need("Reason");
        if (o.status != PAID) throw new ApiError(-411, "订单未支付");
        if (o.refundStatus != 0) throw new ApiError(-412, "已申请退款");
        Map<String, Object> act = req.store().activity(o.auid);
        for (Store.OrderLine l : o.lines) {
            if (Store.num(ticket(act, l.tuid), "IsRefundPermit") != 1) throw new ApiError(-413, "该门票不支持退款");
        }
        o.refundStatus = 2;
        o.refundReason = reason;
        o.refundAmount = o.sumAmount;
        o.refundTime = Store.now();
        o.updateTime = o.refundTime;
        return Json.obj("Order", order(o));
    }

    /** Ouid, Score (1-5), Content (8 characters at least): evaluates a paid order once. */
    static Object evaluate(Req req) {
        Store.Order o = mine(req, req.param("Ouid"));
        int score = req.intParam("Score", 0);
        String content = req.need("Content");
        if (o.status != PAID) throw new ApiError(-411, "订单未支付");
        if (o.isEvaluated == 1) throw new ApiError(-414, "已经评价过该订单");
        if (score < 1 || score > 5) throw new ApiError(-415, "请给活动评分");
        if (content.length() < 8) throw new ApiError(-416, "评价至少8个字");
        o.isEvaluated = 1;
        o.evalScore = score;
        o.evalContent = content;
        o.evalTime = Store.now();
        o.updateTime = o.evalTime;
        return new Main.Said(Json.obj("Order", order(o)), "评价成功");
    }

    /** Ouid: removes an order that holds no tickets (unpaid or refunded) from the user's lists. */
    static Object delete(Req req) {
        Store.Order o = mine(req, req.param("Ouid"));
        if (o.holdsTickets()) throw new ApiError(-417, "订单进行中，不能删除");
        o.deleted = true;
        return Json.obj("IsPass", true);
    }
}
