/*
 * Shows one paged list of the user's orders inside a pull-to-refresh RecyclerView, with the type
 * number passed to newInstance choosing which list. A pull-down resets pageCursor, and loadOrders
 * then asks the matching TalvivanApi call for the first page. Scrolling to the end asks for the
 * next page, using the cursor the previous reply returned, and a reply adds only orders whose ouid
 * is not yet listed. OrderAdapter gives each row a PlanOrderController, which fills the seller,
 * tickets and action buttons and offers deletion in delete mode. A local broadcast about a
 * changed, commented or deleted order makes the list refresh again, and photos picked from a row
 * come back through onActivityResult.
 */
package cn.talvivan.android.user;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.talvivan.android.TalvivanApp;
import cn.talvivan.android.R;
import cn.talvivan.android.controller.ActivInOrderController;
import cn.talvivan.android.controller.BaseController;
import cn.talvivan.android.plan.ApplyRefundOrderActivity;
import cn.talvivan.android.plan.PlanEvaluateActivity;
import cn.talvivan.api.SalesApi;
import cn.talvivan.api.TalvivanApi;
import cn.talvivan.customui.CircularImage;
import cn.talvivan.customui.PullToRefreshRecyclerView;
import cn.talvivan.customui.loadmore.BaseRecyclerAdapter;
import cn.talvivan.customui.loadmore.DividerDecoration;
import cn.talvivan.customui.loadmore.LoadMoreAdapter;
import cn.talvivan.callback.JsonCallback;
import cn.talvivan.model.Activity2;
import cn.talvivan.model.TicketOrder;
import cn.talvivan.model.OrderDetail;
import cn.talvivan.model.OrderTicket;
import cn.talvivan.model.ActivityDetail;
import cn.talvivan.model.Product;
import cn.talvivan.model.User;
import cn.talvivan.util.BroadcastHelper;
import cn.talvivan.util.CommonUtils;
import cn.talvivan.util.FileUtil;
import cn.talvivan.util.TalvivanUtil;
import cn.talvivan.util.LogUtil;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import eu.siacs.conversations.ui.BaseListFragment;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderListFragment extends BaseListFragment {
    /**
     * Type numbers stored in the fragment arguments. Every one of these except TYPE_PENDING
     * selects a request in loadOrders.
     */
    public static final int TYPE_ALL = 1;
    public static final int TYPE_PENDING = 2;
    public static final int TYPE_UNCOMMENTED = 3;
    public static final int TYPE_REFUND = 4;
    public static final int TYPE_WANT_GO = 5;//想去

    private static final String ARG_TYPE = "TYPE";

    protected PullToRefreshRecyclerView orderList;
    private OrderAdapter orderAdapter;
    private LoadMoreAdapter listAdapter;
    private View rootView;
    private View emptyView;
    private TextView emptyText;
    private TalvivanApi orderListApi;
    private boolean deleteMode;

    /**
     * Paging cursor sent with each request and replaced by the reply's OrderStr. The empty string
     * marks the first page, so loadOrders clears the list when a reply for it arrives.
     */
    private String pageCursor = "";
    private List<OrderDetail> orders = new ArrayList<>();
    /**
     * Ouids of the listed orders, kept beside orders so a page that repeats an order does not add
     * it twice. Both collections are cleared together.
     */
    private HashSet<String> orderIds = new HashSet<String>();
    /**
     * Set by a row's album button and read again in onActivityResult for request 256, so it has to
     * outlive the picker screen.
     */
    private Uri photoUri;
    /**
     * Read from the arguments in onCreate. It stays 0 when there are no arguments, and then
     * loadOrders sends no request.
     */
    private int orderType;


    public OrderListFragment() {
    }

    /**
     * The type goes into the arguments bundle rather than a field, so the framework hands it back
     * when it recreates the fragment.
     */
    public static OrderListFragment newInstance(int type) {
        final Bundle args = new Bundle();
        args.putInt(ARG_TYPE, type);

        OrderListFragment fragment = new OrderListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onBackendConnected() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        orderListApi = new TalvivanApi(getActivity());
        if (getArguments() != null) {
            orderType = getArguments().getInt(ARG_TYPE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_common_list, container, false);

        orderList = (PullToRefreshRecyclerView) rootView.findViewById(R.id.fragment_common_list);
        emptyView = rootView.findViewById(R.id.empty_view);
        emptyText = (TextView) emptyView.findViewById(R.id.empty_text);
        bindEmptyText();

        setupRecyclerView();
        // loadOrders is not called directly during setup; the first page comes from the refresh
        // this schedules.
        stopRefreshDelayed();

        return rootView;
    }

    @Override
    public void onDestroyView() {
        ((RecyclerView) orderList.getRefreshableView()).setAdapter(null);
        super.onDestroyView();
    }

    /**
     * Types without a case here, TYPE_PENDING among them, keep whatever text the layout gives the
     * empty view.
     */
    private void bindEmptyText() {
        switch (orderType) {
            case TYPE_ALL:
                emptyText.setText(getResources().getString(R.string.empty_all_order));
                break;
            case TYPE_UNCOMMENTED:
                emptyText.setText(getResources().getString(R.string.empty_uncomment_order));
                break;
            case TYPE_REFUND:
                emptyText.setText(R.string.empty_refund);
                break;
            case TYPE_WANT_GO:
                emptyText.setText(getResources().getString(R.string.empty_want_go));
                break;
        }
    }

    private void setupRecyclerView() {
        orderAdapter = new OrderAdapter(getActivity(), orders);
        orderList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

        RecyclerView recyclerView = (RecyclerView) orderList.getRefreshableView();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        DividerDecoration divider = new DividerDecoration(getActivity());
        divider.setDividerHeight(12);
        recyclerView.addItemDecoration(divider);
        // With no item animator, rows inserted by a later page or rebound by setDeleteMode change
        // without animation.
        recyclerView.setItemAnimator(null);

        // OrderAdapter renders the rows and LoadMoreAdapter wraps it for paging. Notifications in
        // loadOrders go to the wrapper, which maps data indexes through toOuterPosition.
        listAdapter = new LoadMoreAdapter(getActivity(), orderAdapter);
        recyclerView.setAdapter(listAdapter);

        orderList.setScrollingWhileRefreshingEnabled(true);

        orderList.setOnRefreshListener(new PullToRefreshRecyclerView.RefreshListener() {
            @Override
            public void onRefresh() {
                // Clearing the cursor makes the next request fetch the first page. It also makes
                // loadOrders drop replies to requests still in flight that carry an older cursor.
                pageCursor = "";
                listAdapter.reset();
                loadOrders();
            }

            @Override
            public void onLoadMore() {
                // The next page is asked for only when the wrapper allows it. startLoading follows
                // the request and is undone by stopLoading when the reply arrives.
                if (listAdapter.canLoadMore()) {
                    loadOrders();
                    listAdapter.startLoading();
                }
            }
        });

    }

    // Starts a refresh after a short delay
    private void stopRefreshDelayed() {
        // The Handler binds to the calling thread's looper. Both callers, onCreateView and the
        // broadcast receiver, run on the main thread, so setRefreshing runs there 550 ms later.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                orderList.setRefreshing();
            }
        }, 550);
    }



    public void setDeleteMode(boolean deleteMode) {
        this.deleteMode = deleteMode;
        // listAdapter is null until onCreateView. When it exists, a full rebind lets each visible
        // row's bind read the new deleteMode.
        if (listAdapter != null) {
            listAdapter.notifyDataSetChanged();
        }

    }

    private void loadOrders() {
        // The cursor at send time is kept so the reply can tell whether the list was reset while
        // it was in flight.
        final String requestCursor = pageCursor;
        JsonCallback orderCallback = new JsonCallback() {
            @Override
            public void onResult(int errCode, JSONObject json, String errMsg) throws JSONException {
                // A reply to a request whose cursor has since been reset by a pull-down refresh
                // belongs to the older list and is dropped.
                if (!requestCursor.equals(pageCursor)) {
                    return;
                }
                // Both the pull-down and paging indicators stop on any current reply, errors
                // included. On a nonzero errCode nothing else changes.
                orderList.onRefreshComplete();
                listAdapter.stopLoading();
                if (errCode == 0) {
                    LogUtil.json("order list", json);

                    // An empty cursor means this reply is the first page, so the old rows and
                    // their ids are dropped before the new ones are added.
                    if (pageCursor.isEmpty()) {
                        orders.clear();
                        orderIds.clear();
                    }
                    int positionStart = orders.size();
                    Gson gson = new Gson();
                    List<OrderDetail> ordersNew;
                    // A reply without OrderWrapperList counts as an empty page.
                    if (json.has("OrderWrapperList")) {
                        ordersNew = gson.fromJson(json.getString("OrderWrapperList"), new TypeToken<List<OrderDetail>>(){}.getType());
                    } else {
                        ordersNew = new ArrayList<>();
                    }
                    for (OrderDetail order : ordersNew) {
                        if (!orderIds.contains(order.getOuid())) {// 避免重复添加订单
                            orders.add(order);
                            orderIds.add(order.getOuid());
                        }
                    }
                    // Example: with 10 listed orders, a page of 5 whose ouids are all present
                    // already leaves the size at 10, so the wrapper is told there is nothing more
                    // to load.
                    if (orders.size() == positionStart) {// 没有新的订单时将上拉加载设为完成
                        listAdapter.showNoMore();
                    }

                    // A first page replaces the whole list and needs a full notify. A later page
                    // only appends from positionStart; for example, 3 new orders after 10 give a
                    // range of 3 starting at the outer position of index 10.
                    if (pageCursor.isEmpty()) {
                        listAdapter.notifyDataSetChanged();
                    } else {
                        // toOuterPosition converts the data index into the position inside the
                        // wrapping LoadMoreAdapter.
                        listAdapter.notifyItemRangeInserted(listAdapter.toOuterPosition(positionStart), orders.size() - positionStart);
                    }
                    if (orders == null || orders.size() == 0) {
                        emptyView.setVisibility(View.VISIBLE);
                    } else {
                        emptyView.setVisibility(View.GONE);
                    }
                    // The cursor moves only after a successful reply. If OrderStr is absent,
                    // getString throws a JSONException and the cursor keeps its old value.
                    pageCursor = json.getString("OrderStr");
                }
            }
        };

        // Each handled type maps to exactly one request; TYPE_PENDING and any other value send
        // none.
        if (orderType == TYPE_ALL) { // 全部订单
            orderListApi.getAllOrders(pageCursor, orderCallback);
        } else if (orderType == TYPE_UNCOMMENTED) { // 待点评订单
            orderListApi.getUnevaluatedOrders(pageCursor, orderCallback);
        } else if (orderType == TYPE_REFUND) { // 退款
            orderListApi.getRefundOrders(pageCursor, orderCallback);
        } else if (orderType == TYPE_WANT_GO) {//想去订单
            orderListApi.getUnusedOrders(pageCursor, orderCallback);
        }
    }

    /**
     * Per-row controller, created once for each view holder and reused. bind runs again every time
     * the row shows another order, so everything it sets must be set or reset on each call. order,
     * seller and orderItem hold the current row's data for the click handlers.
     */
    public class PlanOrderController extends BaseController {
        private ViewHolder holder;
        private ActivInOrderController contentController;
        private ActivityDetail order;
        private User seller;
        private TicketOrder orderItem;
        private LocalBroadcastManager broadcastManager;
        private CharSequence valuateText;

        public PlanOrderController(Context context, View itemview) {
            super(context, itemview);
            holder = new ViewHolder(itemview);
            // Keeps the layout's own label for the evaluate button, so bind can restore it on a
            // recycled row that last showed the already-commented text.
            valuateText = holder.valuateView.getText();
            contentController = new ActivInOrderController(this.context, itemview.findViewById(R.id.order_content));
            broadcastManager = LocalBroadcastManager.getInstance(this.context);

        }

        public void bind(final OrderDetail order2) {
            // A recycled row keeps the buttons and listeners of the order it showed before. They
            // are hidden and cleared here first, and switched back on below only as the current
            // order allows.
            holder.valuateView.setVisibility(View.GONE);
            holder.enterGroupView.setVisibility(View.GONE);
            holder.refundView.setVisibility(View.GONE);
            holder.ablumView.setVisibility(View.GONE);
            holder.rootLayout.setOnLongClickListener(null);
            holder.sellerImage.setOnLongClickListener(null);
            holder.sellerName.setOnLongClickListener(null);
            holder.rootLayout.findViewById(R.id.order_content).setOnLongClickListener(null);
            holder.orderDelete.setOnClickListener(null);

            order = order2.getActivityWrapper();
            final Activity2 activityInfo = order.getActivity();
            seller = order.getCreateUserWrapper().getUser();
            orderItem = order2.getOrder();

            TalvivanUtil.loadImage(holder.sellerImage, seller.getAvatarUrl());
            holder.sellerName.setText(seller.getNick());

            View.OnClickListener avatarClick = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UserHomeActivity.startWithUuidAndUser(context, "", seller);
                }
            };

            holder.sellerImage.setOnClickListener(avatarClick);
            holder.sellerName.setOnClickListener(avatarClick);

            holder.rootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // An order whose activity is at stage 2 opens no detail screen. The check
                    // reads order2, the order this listener was created for.
                    if(order2.getActivityWrapper().getActivity().getStage()!= 2) {
                        OrderDetailActivity.start(context, order2, "order");
                    }
                }
            });

            if (deleteMode) {
                holder.orderDelete.setVisibility(View.VISIBLE);
                // Delete is offered only when the activity is not at status 3 and is either type
                // 2, or type 1 with isEvaluated 2. Example: type 1 with isEvaluated 1 hides the
                // delete icon, while type 2 at status 1 goes on to the order status check.
                if ((activityInfo.getType() != 2 && (activityInfo.getType() != 1 || orderItem.getIsEvaluated() != 2)) || activityInfo.getStatus() == 3) {
                    holder.orderDeleteImg.setVisibility(View.GONE);
                    holder.orderDelete.setOnClickListener(null);
                }else {
                    // Within that, only orders with status 0, 1 or 5 get the icon, the long-press
                    // and the delete click. Other statuses keep the listeners cleared at the top
                    // of bind.
                    if (orderItem.getStatus() == 0 || orderItem.getStatus() == 1 || orderItem.getStatus() == 5) {
                        holder.orderDeleteImg.setVisibility(View.VISIBLE);

                        View.OnLongClickListener onlonglick = new View.OnLongClickListener() {
                            @Override
                            public boolean onLongClick(View view) {
                                confirmDelete();
                                return true;
                            }
                        };

                        holder.rootLayout.setOnLongClickListener(onlonglick);
                        holder.sellerImage.setOnLongClickListener(onlonglick);
                        holder.sellerName.setOnLongClickListener(onlonglick);
                        holder.rootLayout.findViewById(R.id.order_content).setOnLongClickListener(onlonglick);
                        holder.orderDelete.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                confirmDelete();
                            }
                        });
                    }
                }
            } else {
                holder.orderDelete.setVisibility(View.GONE);
            }

            contentController.bindOrder(order);

            // A null ticket list still clears infoLayout, so no lines remain from an order this
            // holder showed earlier.
            if (order2.getOrderTicketList() != null) {
                addInfoLines(order2.getOrderTicketList());
            } else {
                holder.infoLayout.removeAllViews();
            }
            holder.valuateView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openEvaluate(order2);
                }
            });
            holder.ablumView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The new photo uri is stored on the fragment, not the row, because the
                    // picker's result comes back to onActivityResult.
                    photoUri = FileUtil.createPhotoUri();
                    if (photoUri != null) {
                        TalvivanUtil.showMediaPicker(OrderListFragment.this, photoUri);
                    } else {
                        CommonUtils.showToast(OrderListFragment.this.getActivity(), "Uri is Null");
                    }
                }
            });
            holder.enterGroupView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Passes the current user's uuid and the activity's chat room account to
                    // enterGroupChat of the base fragment.
                    OrderListFragment.this.enterGroupChat(TalvivanApp.getInstance().getCurrentUser().getUuid(), order.getActivity().getChatRoomAccount());
                }
            });
            holder.refundView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openRefund(orderItem.getOuid());
                }
            });

            // Refund and album are alternatives. Refund shows when refundStatus is not 1 and the
            // per-person price is nonzero; otherwise the album button shows, so a perPrice of 0
            // always gives the album button.
            if (orderItem.getRefundStatus() != 1 && orderItem.getPerPrice() != 0) {
                holder.refundView.setVisibility(View.VISIBLE);
            } else {
                holder.ablumView.setVisibility(View.VISIBLE);
            }

            // Evaluate and enter-group are alternatives too: evaluate while the activity is at
            // neither status 3 nor stage 2, enter-group otherwise.
            if (activityInfo.getStatus() != 3 && activityInfo.getStage() != 2) {
                holder.enterGroupView.setVisibility(View.GONE);
                holder.valuateView.setVisibility(View.VISIBLE);
                if (orderItem.getIsEvaluated() == 1) {//已评论
                    holder.valuateView.setText(OrderListFragment.this.getResources().getString(R.string.already_comment));
                    // The disabled button stops an order with isEvaluated 1 from being evaluated
                    // again. Other rows get the saved label back and are enabled.
                    holder.valuateView.setEnabled(false);
                } else {
                    holder.valuateView.setText(valuateText);
                    holder.valuateView.setEnabled(true);
                }
            } else {
                holder.valuateView.setVisibility(View.GONE);
                holder.enterGroupView.setVisibility(View.VISIBLE);
            }

        }

        private void addInfoLines(List<OrderTicket> items) {
            // Cleared first because the holder is reused. Then one price line is added per ticket,
            // labelled with its date string.
            holder.infoLayout.removeAllViews();
            for (OrderTicket item : items) {
                Product priceItem = item.getActivTicket();
                addPriceLine(holder.infoLayout, item.getDateStr(), priceItem, item.getOrderNumber());
            }

        }

        /**
         * 添加一条价格项
         */
        private void addPriceLine(LinearLayout layout, String itemName, Product price, int itemAmount) {
            // The price shown comes from the order's per-person price, not from the ticket's
            // product. Example: date text D, product name P, perPrice 30 and 2 tickets give "D  P:
            // ￥30" and "x2". A perPrice of 0 shows the free label instead.
            View itemView = LayoutInflater.from(context).inflate(R.layout.item_price_line, layout, false);
            TextView priceText = (TextView) itemView.findViewById(R.id.price);
            String moneyString;
            if (orderItem.getPerPrice() == 0)
                moneyString = ":  免费";
            else {
                moneyString = ": ￥" + orderItem.getPerPrice();
            }
            priceText.setText(itemName + "  " + price.getName() + moneyString);
            ((TextView) itemView.findViewById(R.id.amount)).setText("x" + itemAmount);
            layout.addView(itemView);
        }

        private void openRefund(String uuid) {
            ApplyRefundOrderActivity.start(context, uuid, null);
        }


        private void openEvaluate(OrderDetail order) {
            PlanEvaluateActivity.start(context, order);
        }


        public void confirmDelete() {
            // The cast needs the controller's context to be an Activity. OrderAdapter is
            // constructed with getActivity().
            CommonUtils.showConfirmDialog((Activity) context, "确定要删除订单吗？", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    new SalesApi(context).deleteSalesOrder(orderItem.getOuid(), new JsonCallback() {
                        @Override
                        public void onResult(int errCode, JSONObject json, String errMsg) throws JSONException {
                            if (errCode == 0) {
                                LogUtil.json("order delete", json);

                                // Only a reply with IsPass true counts as a deletion. The row is
                                // not removed locally: the broadcast reaches OrderAdapter's
                                // receiver, which refreshes the whole list.
                                boolean isPass = json.getBoolean("IsPass");
                                if(isPass) {
                                    CommonUtils.showToast(context, "删除成功");
                                    BroadcastHelper.sendOrderDeleted(broadcastManager, orderItem.getOuid());
                                }

                            }
                        }
                    });
                }
            });

        }

        /**
         * ButterKnife.bind fills these fields in the constructor, so a missing id fails when the
         * controller is created.
         */
        class ViewHolder {
            @BindView(R.id.main_root)
            View rootLayout;
            @BindView(R.id.img_seller)
            CircularImage sellerImage;
            @BindView(R.id.name_seller)
            TextView sellerName;
            @BindView(R.id.status_txt)
            TextView statusTextView;
            @BindView(R.id.info_layout)
            LinearLayout infoLayout;
            @BindView(R.id.valuate)
            TextView valuateView;
            @BindView(R.id.my_album)
            View ablumView;
            @BindView(R.id.action_refund)
            View refundView;
            @BindView(R.id.enter_group)
            View enterGroupView;
            @BindView(R.id.bottom_area)
            View bottomView;
            @BindView(R.id.order_delete)
            View orderDelete;
            @BindView(R.id.order_delete_img)
            ImageView orderDeleteImg;

            public ViewHolder(View itemView) {
                ButterKnife.bind(this, itemView);
            }

        }

    }

    /**
     * Builds rows in onCreateViewHolder and fills them in onBindViewHolder. It also listens for
     * order broadcasts for as long as it is attached to a RecyclerView.
     */
    private class OrderAdapter extends BaseRecyclerAdapter<OrderDetail> {
        private LocalBroadcastManager broadcastManager;
        private BroadcastReceiver changeReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                // Any of the three actions schedules a full refresh 550 ms later, which reloads
                // from the first page rather than patching one row.
                if ("intent_order_changed".equals(action) || "intent_comment_added".equals(action)
                        || "intent_order_deleted".equals(action)) {
                    stopRefreshDelayed();
                }
            }
        };

        public OrderAdapter(Context context, List<OrderDetail> orders) {
            super(context, orders);
            broadcastManager = LocalBroadcastManager.getInstance(this.context);
        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            super.onAttachedToRecyclerView(recyclerView);
            // Registered on attach and unregistered on detach, so each attach is paired with one
            // registration of the same receiver.
            BroadcastHelper.registerReceiver(broadcastManager, changeReceiver, new String[]{
                    "intent_order_deleted",
                    "intent_order_changed",
                    "intent_comment_added"});
        }

        @Override
        public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
            super.onDetachedFromRecyclerView(recyclerView);
            broadcastManager.unregisterReceiver(changeReceiver);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.item_order_detail, parent, false);
            OrderViewHolder holder = new OrderViewHolder(itemView);
            // One controller per holder, built on the inflated row; bind reuses it for every order
            // the holder shows.
            holder.controller = new PlanOrderController(context, itemView);
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder h, int position) {
            OrderViewHolder holder = (OrderViewHolder) h;
            OrderDetail order = getItem(position);
            holder.controller.bind(order);
        }

    }

    private class OrderViewHolder extends RecyclerView.ViewHolder {
        /**
         * Set right after construction in onCreateViewHolder and read in onBindViewHolder.
         */
        PlanOrderController controller;

        public OrderViewHolder(View itemView) {
            super(itemView);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 257) {
            if (resultCode == Activity.RESULT_OK) {
                // For 257 the picked image's uri is in data. With no data at all, a toast reports
                // that no photo was chosen.
                if (data != null) {
                    Uri uri = data.getData();
                    if (uri != null) {
                        TalvivanUtil.cropImage(getActivity(), uri, 1);
                    }
                } else {
                    CommonUtils.showToastRes(getActivity(), R.string.no_photo_chosen);
                }
            }
        } else if (requestCode == 256) {
            if (resultCode == Activity.RESULT_OK) {
                // For 256 the image is read from photoUri, the uri stored when a row's album
                // button was pressed.
                TalvivanUtil.cropImage(getActivity(), photoUri, 0);
            }
        } else if (requestCode == 261) {
            if (resultCode == Activity.RESULT_OK) {
                // For 261 the uri arrives as a string extra named URI and becomes the new photoUri
                // before cropping.
                String uri = data.getStringExtra("URI");
                if (uri != null) {
                    photoUri = Uri.parse(uri);
                    TalvivanUtil.cropImage(getActivity(), photoUri, 10);
                }
            }
        }

    }


}
