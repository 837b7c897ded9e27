/*
 * Rebuilds one order from the JSON extra and fills every section of the screen from it: ticket
 * lines, the collapsible order info block, status, refund row, organiser contact, gathering
 * address and map. onCreate must set order, plan and planInfo before setupViews runs, because each
 * setup step and each click handler reads those fields. The map view gets onCreate here and every
 * later lifecycle callback from the activity. Numeric fields on the order (ticket type, payment
 * type, refund, used and evaluated flags) choose the labels and which optional rows appear. The
 * join-chat button opens the group chat first and then fetches the member list to decide whether
 * to post a joined message.
 */
package cn.talvivan.android.user;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.talvivan.callback.JsonCallback;
import cn.talvivan.android.TalvivanApp;
import cn.talvivan.android.R;
import cn.talvivan.android.controller.ActivOrderController;
import cn.talvivan.android.plan.ActivLocationActivity;
import cn.talvivan.android.plan.ApplyRefundOrderActivity;
import cn.talvivan.android.plan.PlanEvaluateActivity;
import cn.talvivan.android.plan.PublishInvitationActivity;
import cn.talvivan.android.tourpic.CreateTourPicActivity;
import cn.talvivan.api.ActivityApi;
import cn.talvivan.model.Activity2;
import cn.talvivan.model.TicketOrder;
import cn.talvivan.model.OrderDetail;
import cn.talvivan.model.OrderTicket;
import cn.talvivan.model.ActivityDetail;
import cn.talvivan.model.Product;
import cn.talvivan.model.User;
import cn.talvivan.model.RecommendedUser;
import cn.talvivan.util.CommonUtils;
import cn.talvivan.util.LogUtil;

import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.UiSettings;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import eu.siacs.conversations.ui.BaseLoginActivity;

/**
 * Shows one order: tickets, status, refund support, organiser contact and gathering-place map. It
 * is rebuilt from an OrderDetail carried as JSON in the launching intent. The type extra picks the
 * title, and for TYPE_PAY it also shows the payment-success banner and a finish action.
 */
public class OrderDetailActivity extends BaseLoginActivity {
    /**
     * Key for the order as a JSON string; start writes it with CommonUtils.toJson and onCreate
     * reads it back with fromJson into OrderDetail, so both sides must use the same class.
     */
    public static final String EXTRA_order = "order";

    /**
     * The value must be one of the three TYPE_ constants. onCreate switches on it, so it must not
     * be null, and any other value leaves the title unchanged.
     */
    public static final String EXTRA_TYPE = "type";
    public static final String TYPE_PAY = "pay";
    public static final String TYPE_TICKET = "ticket";
    public static final String TYPE_ORDER = "order";

    @BindView(R.id.payment_success_layout)
    View paySuccessView;
    @BindView(R.id.activ_order)
    View activOrderView;
    @BindView(R.id.tickets_container)
    LinearLayout ticketsContainer;
    @BindView(R.id.activ_gather_address)
    TextView activGatherAddress;
    @BindView(R.id.plan_user_nick)
    TextView createUserNickText;

    @BindView(R.id.order_info_row)
    View orderInfoView;
    @BindView(R.id.order_info_detail)
    View orderDetailView;
    @BindView(R.id.order_info_text)
    TextView orderTitleTextView;
    @BindView(R.id.order_info_status)
    TextView orderStatusTextView;
    @BindView(R.id.order_info_user_title)
    TextView orderUserTitleTextView;
    @BindView(R.id.order_info_user)
    TextView orderUserTextView;
    @BindView(R.id.order_info_number)
    TextView orderNumberTextView;
    @BindView(R.id.order_info_time)
    TextView orderTimeTextView;
    @BindView(R.id.order_info_type)
    TextView orderTypeTextView;
    @BindView(R.id.order_info_img)
    ImageView orderInfoImageView;

    @BindView(R.id.refund_row)
    View refundView;
    @BindView(R.id.order_ticket_refund)
    TextView orderRefundTextView;
    @BindView(R.id.order_ticket_img)
    ImageView orderRefundImageView;

    @BindView(R.id.plan_user_phone)
    TextView createUserPhoneText;

    @BindView(R.id.evaluate_row)
    View evaluateView;
    @BindView(R.id.share_row)
    View shareView;

    @BindView(R.id.start_invite)
    Button startInvite;
    @BindView(R.id.join_chat_room)
    Button joinChatRoom;

    @BindView(R.id.map)
    MapView mapView;
    @BindView(R.id.cover_view)
    LinearLayout coverView;

    private String type;
    /**
     * Starts true, so the first tap on the info row hides orderDetailView and shows icon_unfold.
     */
    private boolean detailExpanded = true;
    private UiSettings uiSettings;

    /**
     * order is set once in onCreate. plan is its activity wrapper and planInfo is the activity
     * inside that wrapper; setupViews and every click handler read these three.
     */
    private OrderDetail order;
    private ActivityDetail plan;
    private Activity2 planInfo;

    private ActivOrderController activOrderController;

    /**
     * Serialises the order to JSON so it can travel as a String extra. type chooses the title and
     * whether pay mode is used.
     */
    public static void start(Context context, OrderDetail order, String type) {
        Intent intent = new Intent(context, OrderDetailActivity.class);
        intent.putExtra(EXTRA_order, CommonUtils.toJson(order));
        intent.putExtra(EXTRA_TYPE, type);
        context.startActivity(intent);
    }

    @Override
    public void onServiceReady() {}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be in place before ButterKnife.bind, because binding looks each view up
        // by id.
        setContentLayout(R.layout.activity_plan_order_detail);
        ButterKnife.bind(this);

        type = getIntent().getStringExtra(EXTRA_TYPE);
        switch (type) {
            case TYPE_ORDER:
                setTitleText("订单详情");
                break;
            case TYPE_PAY:
                setTitleText("支付成功");
                break;
            case TYPE_TICKET:
                setTitleText("电子票详情");
                break;
        }

        // In pay mode the left header item is made INVISIBLE, which keeps its space, and a
        // right-hand finish text closes the screen instead.
        if (type.equals(OrderDetailActivity.TYPE_PAY)) {
            headerLeft.setVisibility(View.INVISIBLE);
            showRightText(R.string.finish, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
        }
        order = CommonUtils.fromJson(getIntent().getStringExtra(EXTRA_order), OrderDetail.class);

        plan = order.getActivityWrapper();
        planInfo = plan.getActivity();

        // MapView needs onCreate with the saved state before getMap is used. That same state is
        // filled by onSaveInstanceState below.
        mapView.onCreate(savedInstanceState);
        uiSettings = mapView.getMap().getUiSettings();
        // Hides the zoom buttons and shows the compass.
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setCompassEnabled(true);

        setupViews();
    }

    /**
     * Fills each section once from order, plan and planInfo and attaches the click handlers. Later
     * changes to these objects are not redrawn.
     */
    private void setupViews() {
        if (type.equals(TYPE_PAY)) {
            paySuccessView.setVisibility(View.VISIBLE);
        }

        // The controller is given activOrderView and draws the activity summary from plan.
        activOrderController = new ActivOrderController(this, activOrderView);
        activOrderController.bindOrder(plan);

        addTickets(order.getOrderTicketList());

        updateOrderTitle();
        // Runs before the share and evaluate listeners are attached. It decides whether those rows
        // are visible, and the listeners are set either way.
        updateStatus(order.getOrder());
        orderNumberTextView.setText(order.getOrder().getSerialCode());
        orderTimeTextView.setText(order.getOrder().getCreateTime());
        updatePaymentType(order.getOrder().getPaymentType());
        // Flips detailExpanded and the detail visibility together, then picks the icon from the
        // new state: expanded shows icon_retract, collapsed shows icon_unfold.
        orderInfoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!detailExpanded) {
                    orderDetailView.setVisibility(View.VISIBLE);
                    detailExpanded = true;
                } else {
                    orderDetailView.setVisibility(View.GONE);
                    detailExpanded = false;
                }
                if (detailExpanded) {
                    orderInfoImageView.setImageResource(R.drawable.icon_retract);
                } else {
                    orderInfoImageView.setImageResource(R.drawable.icon_unfold);
                }
            }
        });

        evaluateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openEvaluate();
            }
        });

        shareView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CreateTourPicActivity.start(context, order.getActivityWrapper());
            }
        });

        coverView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping coverView opens the location screen for the order's activity, which is
                // looked up again from order at tap time.
                ActivLocationActivity.start(context, order.getActivityWrapper().getActivity());
            }
        });
        activGatherAddress.setText(planInfo.getGatherAddr());

        createUserNickText.setText(plan.getCreateUserWrapper().getUser().getNick());
        createUserPhoneText.setText(planInfo.getCustomerServiceTel());

        createUserPhoneText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks for confirmation with the organiser's nickname. Only on confirm does it
                // place a direct ACTION_CALL to the customer service number. That call needs the
                // phone permission, and any exception, for example a SecurityException, is logged
                // instead of crashing.
                CommonUtils.showConfirmDialog(OrderDetailActivity.this, "确定要给" + plan.getCreateUserWrapper().getUser().getNick() + "拨打电话吗？", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            Uri uri = Uri.parse("tel:" + planInfo.getCustomerServiceTel());
                            Intent intent = new Intent(Intent.ACTION_CALL, uri);
                            startActivity(intent);
                        } catch (Exception e) {
                            LogUtil.e(e.toString());
                        }
                    }
                });
            }
        });

        // Fills the refund row from the order's first ticket.
        updateRefundState(order);

        // 开始招人邀约按钮
        startInvite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PublishInvitationActivity.startWithOrder(context, order);
            }
        });

        // 加入聊天室
        joinChatRoom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The group chat is opened before the member check runs, so the joined message, if
                // any, arrives after the chat is already open.
                openGroupChat(TalvivanApp.getInstance().getCurrentUser().getUuid(), planInfo.getChatRoomAccount());
                // After the join request, the activity's members are fetched. newUser ends up true
                // when the current user is already in UserWrapperList, compared with
                // User.equals. Only when the user is absent is the joined_group text,
                // formatted with the nickname, passed on with the plan's group id.
                new ActivityApi(context).listJoined(planInfo.getAuid(), new JsonCallback() {
                    @Override
                    public void onResponse(int code, JSONObject json, String msg) throws JSONException {
                        // Members are parsed from the UserWrapperList field of the response.
                        List<RecommendedUser> newUsers = CommonUtils.parseList(json.optString("UserWrapperList"), RecommendedUser.class);
                        boolean newUser = false;
                        for (RecommendedUser wrapper : newUsers) {
                            // Compares with User.equals against the current user and stops at the
                            // first match.
                            if (wrapper.getUser().equals(TalvivanApp.getInstance().getCurrentUser())) {
                                newUser = true;
                                LogUtil.e("newUser = CurrentNewUser");
                                break;
                            }
                        }

                        if (!newUser) {
                            // The joined_group string resource is used as a format pattern, filled
                            // with the current user's nickname, and sent to the plan's chat room
                            // account.
                            String message = String.format(OrderDetailActivity.this.getResources()
                                    .getString(R.string.joined_group), OrderDetailActivity.this.getCurrentUser().getNick());
                            OrderDetailActivity.this.sendGroupMessage(OrderDetailActivity.this.getCurrentUser().getUuid(),
                                    planInfo.getChatRoomAccount(), message);
                        }
                    }
                });
            }
        });
    }

    /**
     * Only the first ticket's isRefundPermit decides the row, so the order must hold at least one
     * ticket. A value of 1 makes the row tappable; any other value shows the refund-not-supported
     * text.
     */
    private void updateRefundState(final OrderDetail order) {
        // 退款信息
        if (order.getOrderTicketList().get(0).getIsRefundPermit() == 1) { // 支持退款
            orderRefundTextView.setText("支持退款");
            orderRefundImageView.setVisibility(View.VISIBLE);
            refundView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the refund screen with the order's ouid and null as the second
                    // argument.
                    ApplyRefundOrderActivity.start(context, order.getOrder().getOuid(), null);
                }
            });
        } else {
            // No click listener is set on this branch, and INVISIBLE keeps the arrow's space so
            // the row layout does not shift.
            orderRefundTextView.setText("不支持退款");
            orderRefundImageView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * ticketType 1 shows the ticket code in the title and fills the user line with the current
     * user's nickname and telephone separated by two spaces. For example, code A1 gives
     * "电子票验证码：A1". Any other ticket type shows a fixed mailing title and recipient label, and
     * orderUserTextView keeps its layout text.
     */
    private void updateOrderTitle() {
        String titleText;
        if (order.getActivityWrapper().getActivity().getTicketType() == 1) {
            titleText = "电子票验证码：" + order.getOrder().getTicketCode();
            orderUserTitleTextView.setText("用户名");
            User currentUser = TalvivanApp.getInstance().getCurrentUser();
            orderUserTextView.setText(currentUser.getNick() + "  " + currentUser.getTelephone());
        } else {
            titleText = "纸质票邮寄：";
            orderUserTitleTextView.setText("收货人");
        }
        orderTitleTextView.setText(titleText);
    }

    /**
     * Codes 1, 2 and 4 map to fixed labels. Any other code, for example 3, sets empty text.
     */
    private void updatePaymentType(int paymentType) {
        String paymentTypeText = "";
        if (paymentType == 1) {
            paymentTypeText = "支付宝";
        } else if (paymentType == 2) {
            paymentTypeText = "微信支付";
        } else if (paymentType == 4) {
            paymentTypeText = "免费";
        }
        orderTypeTextView.setText(paymentTypeText);
    }

    /**
     * Refund status is checked first. Status 1 gives order_status_refunded, and 2 or 3 give
     * order_status_refunding. Otherwise isUsed != 1 gives order_status_starting, used but
     * isEvaluated != 1 gives order_status_uneval plus the evaluate row, and used and evaluated
     * gives order_status_ended plus the share row. For example, refund 0, used 1, evaluated 0
     * gives uneval with the evaluate row showing.
     */
    private void updateStatus(TicketOrder order) {
        // Both rows are hidden first so that at most one is shown again, by the branch chosen
        // below.
        evaluateView.setVisibility(View.GONE);
        shareView.setVisibility(View.GONE);

        String statusText = "";
        if (order.getRefundStatus() == 1) {
            statusText = context.getString(R.string.order_status_refunded);
        } else if (order.getRefundStatus() == 2
                || order.getRefundStatus() == 3) {
            statusText = context.getString(R.string.order_status_refunding);
        } else {
            if (order.getIsUsed() != 1) {
                statusText = context.getString(R.string.order_status_starting);
            } else if (order.getIsEvaluated() != 1) {
                statusText = context.getString(R.string.order_status_uneval);
                evaluateView.setVisibility(View.VISIBLE);
            } else {
                statusText = context.getString(R.string.order_status_ended);
                shareView.setVisibility(View.VISIBLE);
            }
        }
        orderStatusTextView.setText(statusText);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each lifecycle callback below is passed on to the MapView after super, which keeps the
        // map in step with the activity.
        mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    private void addTickets(List<OrderTicket> orderTickets) {
        // Clears the container first so that a repeat call does not duplicate lines. Each
        // OrderTicket then adds one line.
        ticketsContainer.removeAllViews();
        for (OrderTicket orderTicket : orderTickets) {
            Product ticket = orderTicket.getActivTicket();
            addTicketLine(ticketsContainer, orderTicket.getDateStr(), ticket, orderTicket.getOrderNumber());
        }
    }

    /**
     * Inflates without attaching and then adds the view explicitly. For example, group A, ticket
     * Adult at price 50 and count 2 gives "A  Adult: ￥50" and "x2". A price of 0 shows the
     * new_search_free string instead of an amount.
     */
    private void addTicketLine(LinearLayout container, String ticketGroupName, Product ticket, int ticketCount) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_price_line, container, false);

        // price line
        TextView priceView = (TextView) view.findViewById(R.id.price);
        if (ticket.getPrice() != 0) {
            priceView.setText(ticketGroupName +
                    "  " + ticket.getName() + ": ￥" + ticket.getPrice());
        } else {
            priceView.setText(ticketGroupName +
                    "  " + ticket.getName() + ": " + getResources().getString(R.string.new_search_free));
        }

        // amount line
        TextView amountView = (TextView) view.findViewById(R.id.amount);
        amountView.setText("x" + ticketCount);
        container.addView(view);
    }

    /**
     * Passes the whole order to the evaluate screen.
     */
    private void openEvaluate() {
        PlanEvaluateActivity.start(context, order);
    }
}
