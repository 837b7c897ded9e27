/*
 * Runs the order confirmation screen for one activity: ticket lines with their total, a delivery
 * address when the ticket kind needs one, the payment method, and one real-name form per ticket,
 * then places the order and hands it to WeChat Pay or Alipay. startWithActivity passes a set of
 * tickets already chosen as Gson extras, while startWithAuid passes only the id, so onCreate loads
 * the detail first and the date and ticket picker on this screen fills the selection. ticketCounts
 * and ticketTypeNames share the ticket-kind id as key; refreshTickets, initRealInfo and
 * submitOrder read them, and the picker's buttons rewrite them and re-render through selectTime. A
 * WeChat result arrives as a local broadcast and an Alipay result as a payHandler message, and
 * both lead to onPaySuccess, which fetches the order from the server before reporting success.
 */
package cn.talvivan.android.plan;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.talvivan.api.ActivityApi;
import cn.talvivan.android.R;
import cn.talvivan.android.SubpageActivity;
import cn.talvivan.android.adapter.ChooseTimeAdapter;
import cn.talvivan.android.controller.ActivOrderController;
import cn.talvivan.android.controller.RealInfoController;
import cn.talvivan.android.user.AddressListActivity;
import cn.talvivan.android.user.OrderDetailActivity;
import cn.talvivan.callback.ResponseListener;
import cn.talvivan.customui.CircularImage;
import cn.talvivan.model.ActivityDetail;
import cn.talvivan.model.Address2;
import cn.talvivan.model.OrderDetail;
import cn.talvivan.model.Product;
import cn.talvivan.model.TicketOrder;
import cn.talvivan.util.BroadcastHelper;
import cn.talvivan.util.CommonUtils;
import cn.talvivan.util.ItemViewBinder;
import cn.talvivan.util.LogUtil;
import cn.talvivan.util.alipay.AlipayHelper;
import cn.talvivan.util.alipay.AlipayResult;
import cn.talvivan.util.wxpay.WxPayTask;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PayConfirmActivity extends SubpageActivity {
    /**
     * Extra keys; onCreate takes the id-only path whenever AUID_KEY is present, and both paths
     * read DATE_KEY.
     */
    private static final String ACTIVITY_KEY = "activ";
    private static final String TICKETS_KEY = "tickets";
    private static final String TICKET_DICT_KEY = "ticket_dict";
    private static final String DATE_KEY = "date";
    private static final String AUID_KEY = "auid";

    /**
     * Gson turns the detail and both maps into JSON strings, which onCreate parses back, the maps
     * through TypeTokens. Both maps must share keys, and each value of ticketDict must be a key of
     * the activity's ticket map, since refreshTickets looks the product up with it.
     */
    public static void startWithActivity(Context context, ActivityDetail activity, Map<String, Integer> tickets,
                             Map<String, String> ticketDict, String dateText) {
        Intent intent = new Intent(context, PayConfirmActivity.class);
        Gson gson = new Gson();
        intent.putExtra(ACTIVITY_KEY, gson.toJson(activity));
        intent.putExtra(TICKETS_KEY, gson.toJson(tickets));
        intent.putExtra(TICKET_DICT_KEY, gson.toJson(ticketDict));
        intent.putExtra(DATE_KEY, dateText);
        context.startActivity(intent);
    }

    /**
     * Opens the screen with the activity id alone. The detail is loaded here and the tickets are
     * chosen on this screen, starting on the given date ("yyyy-MM-dd") or, when it is null or not
     * offered, on the first date.
     */
    public static void startWithAuid(Context context, String auid, String date) {
        Intent intent = new Intent(context, PayConfirmActivity.class);
        // hasExtra only tests for the key, so even a null auid sends onCreate down the loading
        // path.
        intent.putExtra(AUID_KEY, auid);
        intent.putExtra(DATE_KEY, date);
        context.startActivity(intent);
    }

    /**
     * Created in onCreate; serves the detail load, placing the order and the order lookup after
     * payment.
     */
    private ActivityApi orderApi;
    private ActivityDetail activity;
    private Map<String, Integer> ticketCounts;  // 票种ID:数量
    private Map<String, String> ticketTypeNames;  // 票种ID:票种名称

    /** Set only by the ButterKnife 6 injector; the seller and order rows now sit in the page itself. */
    View activOrderView;
    @BindView(R.id.tickets_container) LinearLayout ticketsContainer;
    @BindView(R.id.total_price) TextView totalPriceView;
    @BindView(R.id.confirm) View confirmView;
    @BindView(R.id.address_container) View addressLayout;
    @BindView(R.id.address) View addressView;
    @BindView(R.id.wechat) View wechatView;
    @BindView(R.id.alipay) View alipayView;
    @BindView(R.id.real_info_View) LinearLayout realInfoView;
    @BindView(R.id.choose_time_go) TextView chooseTimeGo;
    @BindView(R.id.plan_choose_time) RecyclerView planChooseTime;
    @BindView(R.id.ticket_segment_container) LinearLayout ticketSegmentContainer;
    @BindView(R.id.view_group) LinearLayout viewGroup;
    @BindView(R.id.img_seller) CircularImage imgSeller;
    @BindView(R.id.name_seller) TextView nameSeller;
    @BindView(R.id.order_content) View orderContent;
    @BindView(R.id.info_layout) View infoLayout;
    @BindView(R.id.top_layout) View topLayout;
    @BindView(R.id.delivery_cost) TextView deliveryCost;

    /**
     * Binds the seller and order summary rows from the detail; built in initViews.
     */
    private ActivOrderController activOrderController;
    /**
     * Reset to zero by each refreshTickets call, then summed row by row in addTicketRow.
     */
    private float totalPrice = 0f;  // 订单总价
    private static final int REQUEST_CODE_ADDRESS = 1;
    /**
     * Null until an address comes back from AddressListActivity; the confirm button blocks ticket
     * type 2 while it is null, and submitOrder sends an empty string instead of null.
     */
    private String addressId;

    private LocalBroadcastManager broadcastManager;
    /**
     * One controller per ticket, replaced by each initRealInfo call when real names are needed;
     * submitOrder reads the forms in this order.
     */
    private List<RealInfoController> realInfoControllers;
    /**
     * 1 selects Alipay and 2 WeChat, as refreshPayMethodChoice marks them; the value is sent with
     * the order and read again when the server reply and the payment result arrive.
     */
    private int payType = 2; // 默认为微信支付
    /**
     * Registered in onCreate for the WeChat result action and unregistered in onDestroy. A missing
     * extra_result counts as failure, since the default passed is false.
     */
    private BroadcastReceiver payResultReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("intent_wxpay_result".equals(intent.getAction())) {
                if (intent.getBooleanExtra("extra_result", false)) {
                    onPaySuccess();
                } else {
                    CommonUtils.showToastRes(PayConfirmActivity.this.context, R.string.order_false);
                }
            }
        }
    };
    /**
     * Stays null unless the activity needs real names, and is sent to addOrder as it stands.
     */
    private String realInfoJson;
    /**
     * Overwritten by every addTicketRow call, so it holds the flash-sale flag of the last row the
     * map iteration renders, or its earlier value when there are no rows.
     */
    private int realNameRequired;
    private int payStatus = 0;
    /**
     * Set from the Order field of a successful addOrder reply; onPaySuccess does nothing while it
     * is null.
     */
    private TicketOrder order;
    private boolean submitted = false;
    private int retryCount = 0;

    /**
     * Success is judged from the order the server returns: only when its payment type equals
     * payType is the success toast shown, the order detail screen opened with "pay" and this
     * screen closed. A mismatch shows the failure toast, and a nonzero code shows nothing.
     */
    private void onPaySuccess() {
        if (order != null) {
            orderApi.getOrderDetail(order.getOuid(), new ResponseListener() {
                @Override
                public void onResponse(int code, JSONObject json, String error) throws JSONException {
                    if (code == 0) {
                        final OrderDetail orderDetail = CommonUtils.fromJson(json.toString(), OrderDetail.class);
                        // payType is read when the reply arrives, not when the order was placed,
                        // so switching the method after submitting changes this comparison.
                        if (orderDetail.getOrder().getPaymentType() == payType) {
                            CommonUtils.showToastRes(context, R.string.operation_success);
                            OrderDetailActivity.start(context, orderDetail, "pay");
                            closeActivity();
                        } else {
                            CommonUtils.showToastRes(context, R.string.operation_false);
                        }
                    }
                }
            });
        }
    }

    private int pendingPayCount = 0;
    /** The date whose tickets the picker shows. */
    private String shownDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.buy_now);
        setContent(R.layout.activity_pay_confirm);
        // Binding must come before any view field is touched; initViews and the picker both rely
        // on it.
        ButterKnife.bind(this);

        orderApi = new ActivityApi(this);
        Gson gson = new Gson();

        broadcastManager = LocalBroadcastManager.getInstance(PayConfirmActivity.this);
        // Registered before any early finish(), so onDestroy always has this receiver to
        // unregister.
        BroadcastHelper.registerReceiver(broadcastManager, payResultReceiver, new String[]{"intent_wxpay_result"});

        final Intent intent = getIntent();
        // With the id alone, the tickets are chosen here once the detail has loaded.
        if (intent.hasExtra(AUID_KEY)) {
            // Both maps start empty; the confirm button refuses to submit until the picker adds a
            // ticket.
            ticketCounts = new HashMap<String, Integer>();
            ticketTypeNames = new HashMap<String, String>();
            showLoading();
            // Until this reply arrives, activity is null and no listener is set, so initViews and
            // initTimes must wait for it.
            orderApi.getDetail(intent.getStringExtra(AUID_KEY), new ResponseListener() {
                @Override
                public void onResponse(int code, JSONObject json, String error) throws JSONException {
                    dismissProgress();
                    // A nonzero code leaves the screen blank once the progress is dismissed; a
                    // finishing screen is not filled.
                    if (code == 0 && !isFinishing()) {
                        activity = CommonUtils.fromJson(json.toString(), ActivityDetail.class);
                        initViews();
                        // initTimes runs after initViews, so the first render shows no tickets and
                        // a zero total until the chosen date's rows replace it.
                        initTimes(intent.getStringExtra(DATE_KEY));
                    }
                }
            });
            return;
        }
        // Each of the three JSON extras is required; a missing one closes the screen before any
        // view is filled.
        String activityJson = intent.getStringExtra(ACTIVITY_KEY);
        if (activityJson == null) {
            finish();
            return;
        }
        activity = gson.fromJson(activityJson, ActivityDetail.class);

        String ticketsJson = intent.getStringExtra(TICKETS_KEY);
        if (ticketsJson == null) {
            finish();
            return;
        }
        // The TypeToken keeps the map's generic types, so the counts come back as Integer values
        // that refreshTickets and the loops can unbox.
        ticketCounts = gson.fromJson(ticketsJson, new TypeToken<Map<String, Integer>>() {}.getType());

        String ticketDictJson = intent.getStringExtra(TICKET_DICT_KEY);
        if (ticketDictJson == null) {
            finish();
            return;
        }
        ticketTypeNames = gson.fromJson(ticketDictJson, new TypeToken<Map<String, String>>() {}.getType());

        initViews();
        // The tickets were chosen on the detail screen: the date is shown and no picker.
        chooseTimeGo.setText(intent.getStringExtra(DATE_KEY));
        viewGroup.setVisibility(View.GONE);
    }

    /**
     * Builds every section from activity and the two maps, so all three must be set first; it runs
     * once per screen, while selectTime later re-runs only the ticket rows and real-name forms.
     */
    private void initViews() {
        activOrderController = new ActivOrderController(this, getWindow().getDecorView());
        activOrderController.bindOrder(activity);

        refreshTickets();

        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked at click time in this order: no tickets, then a missing address for
                // ticket type 2, and only then is the order placed.
                if (ticketCounts.isEmpty()) {
                    CommonUtils.showToastRes(context, R.string.choose_ticket);
                } else if (activity.getActivity().getTicketType() == 2 && addressId == null) {
                    CommonUtils.showToast(context, getResources().getString(R.string.address_toast));
                } else {
                    submitOrder();
                }
            }
        });

        initAddress();

        initPayMethods();
        // Paints the default WeChat choice before any tap.
        refreshPayMethodChoice();

        initRealInfo();
    }

    /**
     * needRealName 0 hides the forms and 1 rebuilds them; any other value leaves the section as it
     * was. Each rebuild discards the earlier forms and controllers, so text typed into them is
     * lost whenever selectTime runs after a count changes.
     */
    private void initRealInfo() {
        // 初始化实名制信息录入模块
        if (activity.getActivity().getNeedRealName() == 0) {
            realInfoView.setVisibility(View.GONE);
        } else if (activity.getActivity().getNeedRealName() == 1) {
            realInfoControllers = new ArrayList<RealInfoController>();
            realInfoView.setVisibility(View.VISIBLE);
            List<Product> products_name = new ArrayList<Product>();
            String ticketName;
            // Example: counts {A: 2, B: 1} give three products, A, A, B, in the map's iteration
            // order, and so three forms with a separator between each pair.
            for (String duid : ticketCounts.keySet()) {  // 一个duid表示一个票种
                ticketName = ticketTypeNames.get(duid);  // 该duid对应的购买的票种名称
                for (int i=0; i<ticketCounts.get(duid); i++) {  // 循环几个同种票
                    // The name map's value, not the ticket-kind id, indexes getTicketMap(), as in
                    // refreshTickets.
                    products_name.add(activity.getTicketMap().get(ticketName));
                }
            }
            realInfoView.removeAllViews();
            for (int i=0; i<products_name.size(); i++) {  // 循环票的总数，添加实名制信息录入模块
                if (i != 0) {
                    View breakLine = LayoutInflater.from(context).inflate(R.layout.break_line, realInfoView, false);
                    realInfoView.addView(breakLine);
                }
                View realInfo = LayoutInflater.from(context).inflate(R.layout.item_real_info, realInfoView, false);
                realInfoView.addView(realInfo);
                RealInfoController realInfoController = new RealInfoController(context, realInfo);
                realInfoControllers.add(realInfoController);
                if (products_name.size() == 1) {  // 只有一张票则不显示标题
                    realInfoController.showRealTitle(false, null);
                } else {  // 多余1张票则显示标题，对应票种名称
                    // The position is 1-based, so the second of three forms is titled from "第2位"
                    // and that ticket's name.
                    realInfoController.showRealTitle(true, CommonUtils.joinWithSeparator("第"
                            + (i + 1) + "位", products_name.get(i).getName(), ""));
                }
            }

        }
    }

    /**
     * Clears and rebuilds the rows and the total from the maps each time, so repeated calls never
     * count a ticket twice. Example: a regular ticket at 50 x2 plus a flash ticket with flash
     * price 30 x1 give 130.0, shown as "￥130.0".
     */
    private void refreshTickets() {
        ticketsContainer.removeAllViews();
        totalPrice = 0;

        for (String ticketCode : ticketCounts.keySet()) {
            String ticketName = ticketTypeNames.get(ticketCode);
            Product ticket = activity.getTicketMap().get(ticketName);
            int count = ticketCounts.get(ticketCode);
            addTicketRow(ticket, count);
        }

        totalPriceView.setText("￥" + totalPrice);
    }

    /**
     * The row label always shows the regular price; only the total uses the flash price of a
     * flash-sale ticket.
     */
    private void addTicketRow(Product ticket, int count) {
        View row = LayoutInflater.from(this).inflate(R.layout.item_price_line, ticketsContainer, false);
        ((TextView) row.findViewById(R.id.price)).setText(
                ticket.getName() + ": ￥" + ticket.getPrice());
        ((TextView) row.findViewById(R.id.amount)).setText("x" + count);
        ticketsContainer.addView(row);
        realNameRequired = ticket.isFlashSale() ? 1 : 0;

        if (ticket.isFlashSale()) {
            totalPrice += ticket.getFlashPrice() * count;
        } else {
            totalPrice += ticket.getPrice() * count;
        }
    }

    /**
     * Ticket type 1 hides the address section; every other type shows it with free delivery and a
     * row that opens the address list for a result.
     */
    private void initAddress() {
        if (activity.getActivity().getTicketType() == 1) {
            addressLayout.setVisibility(View.GONE);
        } else {
            addressLayout.setVisibility(View.VISIBLE);
            deliveryCost.setText(R.string.delivery_free);
            ItemViewBinder.bindDescriptionItem(addressView, getString(R.string.recipient_address), "", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(PayConfirmActivity.this, AddressListActivity.class);
                    // The same key carries the chosen address back as JSON in onActivityResult.
                    intent.putExtra("key_order", "creat_order");
                    startActivityForResult(intent, REQUEST_CODE_ADDRESS);
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any result other than RESULT_OK keeps the earlier address, if any.
        switch (requestCode) {
            case REQUEST_CODE_ADDRESS:
                if (resultCode == RESULT_OK) {
                    // On RESULT_OK, data is expected to carry the address JSON under key_order;
                    // addrUid goes with the order, while the detail text is only shown.
                    String s = data.getStringExtra("key_order");
                    Address2 address = CommonUtils.fromJson(s, Address2.class);
                    addressId = address.getAddrUid();
                    // Rebinding replaces the row's text and keeps the same click behavior, so the
                    // address can be changed again.
                    ItemViewBinder.bindDescriptionItem(addressView, getString(R.string.recipient_address), address.getAddrDetail(), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(PayConfirmActivity.this, AddressListActivity.class);
                            intent.putExtra("key_order", "creat_order");
                            startActivityForResult(intent, REQUEST_CODE_ADDRESS);
                        }
                    });
                }
                break;
        }
    }

    /**
     * Fills the icon and title of the two included rows and makes a tap set payType and repaint
     * both marks.
     */
    private void initPayMethods() {
        ((ImageView)wechatView.findViewById(R.id.icon)).setImageResource(R.drawable.ic_wechat);
        ((TextView) wechatView.findViewById(R.id.title)).setText(R.string.wechat);
        wechatView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payType = 2;
                refreshPayMethodChoice();
            }
        });

        ((ImageView)alipayView.findViewById(R.id.icon)).setImageResource(R.drawable.ic_alipay);
        ((TextView) alipayView.findViewById(R.id.title)).setText(R.string.alipay);
        alipayView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payType = 1;
                refreshPayMethodChoice();
            }
        });
    }

    /**
     * Only 1 and 2 change the marks; any other payType leaves them as they were.
     */
    private void refreshPayMethodChoice() {
        if (payType == 1) {  // 支付宝支付
            ((ImageView) wechatView.findViewById(R.id.choice)).setImageResource(R.drawable.plan_unchoose);
            ((ImageView) alipayView.findViewById(R.id.choice)).setImageResource(R.drawable.plan_choose);
        } else if (payType == 2) {  // 微信支付
            ((ImageView) wechatView.findViewById(R.id.choice)).setImageResource(R.drawable.plan_choose);
            ((ImageView) alipayView.findViewById(R.id.choice)).setImageResource(R.drawable.plan_unchoose);
        }
    }

    /**
     * 点击购买按钮后提交订单
     */
    private void submitOrder() {
        // 以需要购买的票种duid为键、购买票种的数量为值存array
        JSONArray array = new JSONArray();
        JSONObject object;
        // Example: counts {d1: 2} produce [{"Duid":"d1","Number":2}].
        for (String duid : ticketCounts.keySet()) {  // 一个duid键对应一个某种票的数量
            object = new JSONObject();
            try {
                object.put("Duid", duid);
                object.put("Number", ticketCounts.get(duid));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            array.put(object);
        }
        // 设置需要实名制的传值
        if (activity.getActivity().getNeedRealName() == 1) {
            // The real-name list is built by hand, not with JSONObject, so keys and values go in
            // unquoted, as in [{Name:x,IdCard:y,TelePhone:z},{...}]. It needs at least one form:
            // setLength then drops the trailing comma, but with none it would drop the opening
            // bracket.
            StringBuilder sb = new StringBuilder();
            sb.append("[");
            for (int i=0; i<realInfoControllers.size(); i++) {
                sb.append("{");
                // The first invalid form stops the submit with its toast and sends no request;
                // only a null name is refused, while the ID card and phone number go through
                // CommonUtils checks.
                if (realInfoControllers.get(i).getRealName() == null) {
                    CommonUtils.showToastRes(context, R.string.error_name);
                    return;
                }
                sb.append("Name:" + realInfoControllers.get(i).getRealName());
                if (!CommonUtils.isValidIdCard(realInfoControllers.get(i).getIdCard())) {
                    CommonUtils.showToastRes(context, R.string.error_id_card);
                    return;
                }
                sb.append(",IdCard:" + realInfoControllers.get(i).getIdCard());
                if (!CommonUtils.isMobileNumber(realInfoControllers.get(i).getTelephone())) {
                    CommonUtils.showToastRes(context, R.string.error_telephone);
                    return;
                }
                sb.append(",TelePhone:" + realInfoControllers.get(i).getTelephone());
                sb.append("},");
            }
            sb.setLength(sb.length() - 1);
            sb.append("]");
            realInfoJson = sb.toString();
            LogUtil.log("content", realInfoJson);
        }
        // After the first submit this field holds an empty string, not null, for later clicks.
        if (addressId == null) {
            addressId = "";
        }
        // Dismissed first in the reply, whatever the code.
        showLoading();
        orderApi.addOrder(array.toString(), 0f, payType, realInfoJson, realNameRequired, addressId, new ResponseListener() {
            @Override
            public void onResponse(int code, JSONObject json, String error) throws JSONException {
                dismissProgress();
                if (code == 0) {
                    LogUtil.json("pay", json);
                    Gson gson = new Gson();

                    // Kept before paying so onPaySuccess can look the order up by its ouid. A
                    // payment starts only when the reply carries the data for the current payType;
                    // otherwise the order exists but nothing more happens on this screen.
                    order = gson.fromJson(json.getString("Order"), TicketOrder.class);

                    // 向服务器发出预创建下单后
                    if (payType == 2 && json.has("WxPrepay")) {  // 微信支付
                        JSONObject WxPrepay = json.getJSONObject("WxPrepay");

                        String appid = WxPrepay.getString("appid");
                        String mch_id = WxPrepay.getString("mch_id");
                        String prepay_id = WxPrepay.getString("prepay_id"); // 预支付交易会话ID
                        String result_code = WxPrepay.getString("result_code");
                        // getString throws JSONException when a key is absent, so these reads
                        // still require nonce_str and sign to be present.
                        WxPrepay.getString("nonce_str");
                        WxPrepay.getString("sign");
                        // Any result_code but SUCCESS starts no payment and shows nothing.
                        if (result_code.equals("SUCCESS")) {
                            WxPayTask wxPayTask = new WxPayTask(PayConfirmActivity.this, appid, mch_id, prepay_id);
                            wxPayTask.pay();
                        }

                    } else if (payType == 1 && json.has("AliOrderSting")) {  // 支付宝支付
                        String orderStr = json.optString("AliOrderSting");
                        AlipayHelper helper = new AlipayHelper(PayConfirmActivity.this);
                        // payHandler is handed over so the Alipay outcome comes back to it as a
                        // message.
                        helper.payOrder(alipayView, payHandler, orderStr);

                    }
                }
            }
        });
    }

    /**
     * Created with the activity, so it handles messages on the main thread's looper. what 1
     * carries the raw Alipay result string, and what 2 a check result that is only shown as a
     * toast.
     */
    private Handler payHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    dismissProgress();
                    AlipayResult payResult = new AlipayResult((String) msg.obj);
                    payResult.parse();
                    // Only "9000" leads on to onPaySuccess, which still checks the order with the
                    // server; "8000" leaves the outcome open and anything else counts as failure.
                    String resultStatus = payResult.getResultStatus();
                    // "9000" 表示支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        MobclickAgent.onEvent(context, "Payment_Succeed");
                        CommonUtils.showToast(context, "支付成功");
                        onPaySuccess();
                    } else {
                        // "8000" 表示支付结果确认中
                        if (TextUtils.equals(resultStatus, "8000")) {
                            CommonUtils.showToast(context, "支付结果确认中");
                        } else {
                            // 支付失败
                            MobclickAgent.onEvent(context, "Payment_Failed");
                            CommonUtils.showToast(context, "支付失败");
                        }
                    }
                    break;
                case 2:
                    CommonUtils.showToast(context, "检查结果为：" + msg.obj);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Fills the date list with the activity's dates and shows the tickets of the given date, or
     * of the first date. An activity without dates shows no picker.
     */
    private void initTimes(String date) {
        // Types 1 and 2 pick the label text; other types keep the current label.
        if (activity.getActivity().getType() == 1) {
            chooseTimeGo.setText(R.string.choose_time_go1);
        } else if (activity.getActivity().getType() == 2) {
            chooseTimeGo.setText(R.string.choose_time_go2);
        }
        List<ActivityDetail.DateSlot> dates = activity.getDateTimeTicketList();
        // Without dates the whole picker group is hidden and the maps stay empty, so confirm keeps
        // asking for a ticket.
        if (dates == null || dates.isEmpty()) {
            viewGroup.setVisibility(View.GONE);
            return;
        }
        List<String> labels = new ArrayList<String>();
        for (ActivityDetail.DateSlot slot : dates) {
            labels.add(slot.getDate());
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        planChooseTime.setLayoutManager(layoutManager);
        planChooseTime.setAdapter(new ChooseTimeAdapter(this, labels, 2));
        // contains(null) is false, so a null or unknown date falls back to the first label.
        selectTime(labels.contains(date) ? date : labels.get(0), false);
    }

    /**
     * Shows the ticket rows of one date; clearSelected drops the tickets chosen so far, which
     * belong to the date shown before.
     */
    public void selectTime(String date, boolean clearSelected) {
        if (clearSelected) {
            ticketCounts.clear();
            ticketTypeNames.clear();
        }
        // Remembered so the counter buttons re-render the same date.
        shownDate = date;
        ticketSegmentContainer.removeAllViews();
        // Only the first slot whose date matches is drawn; with no match the picker is empty, but
        // the rows, total and forms are still refreshed.
        for (ActivityDetail.DateSlot slot : activity.getDateTimeTicketList()) {
            if (slot.getDate().equals(date)) {
                for (ActivityDetail.TimeSlot time : slot.getTimeTicketList()) {
                    addTimeSlot(time);
                }
                break;
            }
        }
        // Re-running both keeps the ticket lines, total and real-name forms in step with the
        // counts just changed.
        refreshTickets();
        initRealInfo();
    }

    /** One time of the chosen date with a counter per ticket, as on the detail screen. */
    private void addTimeSlot(ActivityDetail.TimeSlot time) {
        View segment = LayoutInflater.from(this).inflate(R.layout.item_activ_ticket_segment, ticketSegmentContainer, false);
        // Example: "10:00 - 10:00" is shown as "10:00开始", while "10:00 - 12:00" or a string
        // without " - " is shown unchanged.
        String[] range = time.getTime().split(" - ");
        ((TextView) segment.findViewById(R.id.plan_ticket_date)).setText(
                range.length == 2 && range[0].equals(range[1]) ? range[0] + "开始" : time.getTime());
        LinearLayout rows = (LinearLayout) segment.findViewById(R.id.plan_ticket_info);
        for (final ActivityDetail.ChatRoom slot : time.getTicketList()) {
            // Looked up by tuid; the same tuid is stored in ticketTypeNames so refreshTickets
            // finds this product again.
            final Product ticket = activity.getTicketMap().get(slot.getTuid());
            View row = LayoutInflater.from(this).inflate(R.layout.item_ticket, rows, false);
            ((TextView) row.findViewById(R.id.ticket_name)).setText(ticket.getName());
            ((TextView) row.findViewById(R.id.ticket_price)).setText(
                    "" + (ticket.isFlashSale() ? ticket.getFlashPrice() : ticket.getPrice()));
            row.findViewById(R.id.ticket_price_old).setVisibility(View.GONE);
            // No stock shows the sold-out label in place of the counter, so neither button can be
            // reached.
            row.findViewById(R.id.ticket_sale_out).setVisibility(ticket.getStock() == 0 ? View.VISIBLE : View.GONE);
            row.findViewById(R.id.ticket_select_num).setVisibility(ticket.getStock() == 0 ? View.GONE : View.VISIBLE);
            ((TextView) row.findViewById(R.id.ticket_num)).setText("" + countOf(slot.getDuid()));
            row.findViewById(R.id.add_num).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int count = countOf(slot.getDuid());
                    // Both window bounds are exclusive, so a tap exactly at the flash start or end
                    // time is refused. Example: a per-person limit of 2, flash stock of 1 and a
                    // count of 1 refuse the next tap with worry_flash_pay2.
                    long now = CommonUtils.parseTime(CommonUtils.getCurrentTime());
                    // The same limits as on the detail screen: a flash ticket only inside its
                    // window and within its flash stock, every ticket within the per-person limit.
                    if (ticket.isFlashSale() && (now <= CommonUtils.parseTime(ticket.getFlashStartTime())
                            || now >= CommonUtils.parseTime(ticket.getFlashEndTime()))) {
                        CommonUtils.showToastRes(context, R.string.worry_flash_pay1);
                    } else if (ticket.isFlashSale()
                            && (count >= ticket.getUserBuyLimit() || count >= ticket.getFlashStock())) {
                        CommonUtils.showToastRes(context, R.string.worry_flash_pay2);
                    } else if (count >= ticket.getUserBuyLimit()) {
                        CommonUtils.showToast(context, "每人限购" + ticket.getUserBuyLimit() + "张");
                    } else {
                        // One ticket kind per order: choosing another kind drops the earlier one.
                        if (!ticketCounts.containsKey(slot.getDuid())) {
                            ticketCounts.clear();
                            ticketTypeNames.clear();
                        }
                        ticketCounts.put(slot.getDuid(), count + 1);
                        ticketTypeNames.put(slot.getDuid(), slot.getTuid());
                        // Redraws the whole date so every counter, the total and the forms show
                        // the new count.
                        selectTime(shownDate, false);
                    }
                }
            });
            row.findViewById(R.id.reduce_num).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int count = countOf(slot.getDuid());
                    // A count of 1, or a kind not chosen yet, removes the kind from both maps
                    // instead of going to zero or below.
                    if (count <= 1) {
                        ticketCounts.remove(slot.getDuid());
                        ticketTypeNames.remove(slot.getDuid());
                    } else {
                        ticketCounts.put(slot.getDuid(), count - 1);
                    }
                    selectTime(shownDate, false);
                }
            });
            rows.addView(row);
        }
        ticketSegmentContainer.addView(segment);
    }

    /**
     * Treats a kind missing from the map as 0 instead of unboxing null.
     */
    private int countOf(String duid) {
        return ticketCounts.containsKey(duid) ? ticketCounts.get(duid) : 0;
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in onCreate.
        broadcastManager.unregisterReceiver(payResultReceiver);
        super.onDestroy();
    }

    public void closeActivity() {
        finish();
    }

}
