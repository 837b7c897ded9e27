/*
 * Shows the user's electronic orders in a pull-to-refresh RecyclerView and pages through them with
 * a server-supplied cursor. A pull-down clears the cursor and the footer state. A pull-up first
 * asks LoadMoreAdapter whether another page may load. Both paths go through loadOrders, which
 * sends the current cursor and merges the returned OrderDetail objects into orders as OrderItem
 * rows. The cursor also identifies the request: a callback acts only while the cursor still equals
 * the one it was sent with, and an empty cursor marks a first page that replaces the list.
 */
package cn.talvivan.android.user;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.talvivan.android.BaseFragment;
import cn.talvivan.android.R;
import cn.talvivan.android.controller.TicketOrderController;
import cn.talvivan.api.TalvivanApi;
import cn.talvivan.callback.JsonCallback;
import cn.talvivan.customui.PullToRefreshRecyclerView;
import cn.talvivan.customui.loadmore.BaseRecyclerAdapter;
import cn.talvivan.customui.loadmore.DividerDecoration;
import cn.talvivan.customui.loadmore.LoadMoreAdapter;
import cn.talvivan.model.OrderDetail;
import cn.talvivan.model.OrderTicket;
import cn.talvivan.util.CommonUtils;
import cn.talvivan.util.LogUtil;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderListFragment2 extends BaseFragment {

    protected PullToRefreshRecyclerView refreshLayout;

    private BaseRecyclerAdapter adapter;
    private LoadMoreAdapter loadMoreAdapter;

    private TalvivanApi apiClient;

    /**
     * Backing list shared with OrderAdapter, which loadMoreAdapter wraps; indexes here are inner
     * positions and pass through toOuterPosition before the outer adapter is notified.
     */
    private List<OrderItem> orders = new ArrayList<OrderItem>();

    private HashSet<String> orderIds = new HashSet<String>();//与orderItem中orderId一致

    /**
     * Empty means the next request is a first page; otherwise it holds the OrderStr value from the
     * last accepted response.
     */
    private String cursor = "";

    public static OrderListFragment2 newInstance() {
        OrderListFragment2 f = new OrderListFragment2();
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        apiClient = new TalvivanApi(getActivity());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,@Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_common_list, container, false);
        refreshLayout = (PullToRefreshRecyclerView) view.findViewById(R.id.fragment_common_list);

        setupList();

        // After 550 ms this switches the list into its refreshing state; no other code here issues
        // the first request.
        delayStopRefresh();

        return view;
    }

    private void setupList() {
        refreshLayout.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

        RecyclerView recyclerView = (RecyclerView) refreshLayout.getRefreshableView();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        DividerDecoration dividerItemDecoration = new DividerDecoration(getActivity());
        dividerItemDecoration.setDividerHeight(12);
        recyclerView.addItemDecoration(dividerItemDecoration);
        recyclerView.setItemAnimator(null);
        adapter = new OrderAdapter(getActivity(), orders);

        loadMoreAdapter = new LoadMoreAdapter(getActivity(), adapter);
        recyclerView.setAdapter(loadMoreAdapter);

        refreshLayout.setScrollingWhileRefreshingEnabled(true);
        refreshLayout.setOnRefreshListener(new PullToRefreshRecyclerView.RefreshListener() {

            @Override
            public void onRefresh() {
                // Clearing the cursor makes the request a first page, and any load-more response
                // still in flight then fails the cursor check and is dropped.
                cursor = "";
                loadMoreAdapter.reset();
                loadOrders();
            }

            @Override
            public void onLoadMore() {
                // Loads only while the footer allows it. After showNoMore, pull-up does nothing
                // until a pull-down resets it.
                if (loadMoreAdapter.canLoadMore()) {
                    loadOrders();
                    // startLoading marks the footer as busy; the response callback clears it again
                    // with stopLoading.
                    loadMoreAdapter.startLoading();
                }
            }
        });
    }

    private void loadOrders() {
        // Captured so the callback can compare it with the field when the response arrives.
        final String requestCursor = cursor;
        JsonCallback jsonCallback = new JsonCallback() {
            @Override
            public void onResponse(int statusCode, JSONObject json, String errorMessage)
                    throws JSONException {
                // A response to a request whose cursor has since been replaced (for example by a
                // pull-down refresh) belongs to an older list and is dropped.
                if (!requestCursor.equals(cursor)) {
                    return;
                }
                // Both indicators stop before the status check, so a failed request still ends the
                // spinner; the cursor stays unchanged, so the same page is requested next time.
                refreshLayout.onRefreshComplete();
                loadMoreAdapter.stopLoading();
                if (statusCode != 0) {
                    return;
                }

                LogUtil.json("order list", json);

                // An empty cursor here means this response answers a first-page request, so it
                // replaces the list rather than extending it.
                if (cursor.isEmpty()) {
                    orders.clear();
                    orderIds.clear();
                }

                // Size before merging; the new rows occupy positions count to size minus one.
                int count = orders.size();
                List<OrderDetail> orderItems;
                if (json.has("OrderWrapperList")) {
                    orderItems = CommonUtils.parseList(json.getString("OrderWrapperList"), OrderDetail.class);
                } else {
                    // A response without OrderWrapperList counts as an empty page, which leads to
                    // showNoMore below.
                    orderItems = new ArrayList<OrderDetail>();
                }
                for (OrderDetail o : orderItems) {
                    if (orderIds.contains(o.getOuid())) {
                        continue;//记录中已有该记录跳过
                    }

                    OrderItem orderItem = new OrderItem();
                    orderItem.order = o;

                    // Each order must carry at least one ticket, since get(0) throws on an empty
                    // list; only the first ticket is kept for the row.
                    orderItem.ticket = o.getOrderTicketList().get(0);
                    orderItem.orderId = o.getOuid();

                    // OrderItem equality uses orderId alone, so an order already listed under the
                    // same id is not added twice.
                    if (!orders.contains(orderItem)) {
                        orders.add(orderItem);
                    }
                }

                if (orders.size() == count) {//没有新数据
                    loadMoreAdapter.showNoMore();
                }
                if (cursor.isEmpty()) {
                    loadMoreAdapter.notifyDataSetChanged();
                } else {
                    // Example: with 10 rows already shown and 5 new ones merged, count is 10, and
                    // the insert covers 5 rows starting at the outer position of index 10.
                    loadMoreAdapter.notifyItemRangeInserted(
                            loadMoreAdapter.toOuterPosition(count), orders.size()-count);
                }

                // Saved only after merging. A missing OrderStr becomes an empty cursor, so the
                // next load is treated as a first page and clears the list.
                cursor = json.optString("OrderStr");
            }
        };

        LogUtil.log("orderStr", cursor);
        apiClient.getElectronicOrders(cursor, jsonCallback);
    }

    private void delayStopRefresh() {
        new Handler().postDelayed(new Runnable() {
            public void run() {
                refreshLayout.setRefreshing();
            }
        }, 550L);
    }

    private class OrderAdapter extends BaseRecyclerAdapter<OrderItem> {

        public OrderAdapter(Context context, List<OrderItem> items) {
            super(context, items);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            OrderViewHolder vh = null;
            View view = LayoutInflater.from(context).inflate(R.layout.item_order_detail, parent, false);
            vh = new OrderViewHolder(view);
            // One controller per view holder, built once around its row view and reused for every
            // order bound to that holder.
            vh.controller = new TicketOrderController(context, view);
            return vh;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            OrderViewHolder vh = (OrderViewHolder) holder;
            OrderItem orderItem = getItem(position);
            vh.controller.bindData(orderItem);
        }
    }

    private class OrderViewHolder extends RecyclerView.ViewHolder {

        TicketOrderController controller;

        public OrderViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static class OrderItem {
        public OrderTicket ticket;

        public OrderDetail order;

        public String orderId;

        /**
         * Equality and hashCode depend only on orderId, so two items with the same id, or with
         * null ids, are equal whatever their ticket or order.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            OrderItem orderItem = (OrderItem) o;

            if (orderId != null ? !orderId.equals(orderItem.orderId) : orderItem.orderId != null)
                return false;

            return true;
        }

        @Override
        public int hashCode() {
            return orderId != null ? orderId.hashCode() : 0;
        }
    }
}
