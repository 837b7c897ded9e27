/*
 * Shows the user's orders as a pull-to-refresh list of plans, loaded page by page with a cursor
 * string. onCreate binds the views, sets up the adapter and list style, and schedules a delayed
 * first load. refreshFromStart clears the cursor, while loadMore sends the current one, and both
 * use the shared responseCallback. onOrdersLoaded passes a reply to handleResponse and ends the
 * refresh animation. orderString is the cursor and also tells handleResponse whether to replace or
 * append.
 */
package cn.talvivan.android.user;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import butterknife.v6.ButterKnife;
import butterknife.InjectView;

import cn.talvivan.api.PlanService;
import cn.talvivan.callback.ResponseCallback;
import cn.talvivan.android.BaseActivity2;
import cn.talvivan.android.R;
import cn.talvivan.android.controller.UserOrderController;
import cn.talvivan.model.Plan;
import cn.talvivan.util.CommonUtils;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserOrderActivity extends BaseActivity2 {

    @InjectView(R.id.fragment_common_list)
    PullToRefreshListView mListView;

    private List<Plan> orders;

    private PlanService requester;

    private OrderAdapter adapter;

    @InjectView(R.id.common_list_root)
    View rootView;

    /**
     * Empty means the next reply is a first page. Each reply that has "OrderStr" replaces it.
     */
    private String orderString = "";

    private ResponseCallback responseCallback = new OrderResponseCallback(this);

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setTitleRes(R.string.order);
        setContentLayout(R.layout.activity_plan_order_list);
        // Runs after setContentLayout, so the bound views already exist.
        ButterKnife.inject(this);
        requester = new PlanService(context);
        orders = new ArrayList<Plan>();
        adapter = new OrderAdapter(context, R.layout.item_user_order, orders);
        mListView.setAdapter(adapter);
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        rootView.setBackgroundColor(getResources().getColor(R.color.talvivan_grey_1));
        ((ListView)mListView.getRefreshableView()).setDivider(getResources().getDrawable(R.color.talvivan_grey_1));
        ((ListView)mListView.getRefreshableView()).setDividerHeight(CommonUtils.dipToPx(context, 10));
        mListView.setOnRefreshListener(new OrderRefreshListener(this));

        mListView.setOnItemClickListener(new OrderItemClickListener(this));
        scheduleRefresh();
    }

    private void scheduleRefresh(){
        // Posts DelayedOrderRefreshTask on this thread's looper after 550 ms.
        new Handler().postDelayed(new DelayedOrderRefreshTask(this), 550L);
    }

    private void handleResponse(JSONObject response)throws JSONException{

        JSONArray planList = response.getJSONArray("PlanList");
        // An empty cursor means a first page, so the list is cleared. If a first reply has no
        // "OrderStr", the cursor stays empty and the next loadMore also clears the list.
        if(orderString.equals("")){
            if(planList.length() == 0){
                CommonUtils.showToast(context, R.string.empty_list);
            }
            orders.clear();
        }else if(planList.length() == 0){
            CommonUtils.showToast(context, R.string.no_more);
        }

        List<Plan> newOrders = Plan.parseList(planList);
        for(int i = 0; i < newOrders.size(); i++){
            orders.add(newOrders.get(i));
        }
        // For example, a reply with OrderStr "p2" makes the next loadMore send "p2".
        if(response.has("OrderStr")){
            orderString = response.getString("OrderStr");
        }
        adapter.notifyDataSetChanged();
    }


    final void refreshFromStart(){
        // Reset before the request, so handleResponse clears the list when the reply arrives.
        orderString = "";
        requester.requestOrders(orderString, responseCallback);
    }

    final void loadMore(){
        requester.requestOrders(orderString, responseCallback);
    }

    class OrderAdapter extends ArrayAdapter<Plan> {

        public OrderAdapter(Context context, int resource, List<Plan> orders){
            super(context, resource, orders);
        }


        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            UserOrderController holder;
            // New rows get a UserOrderController stored as their tag, and recycled rows reuse it,
            // so bind only refills the fields.
            if (convertView == null) {
                convertView = LayoutInflater.from(UserOrderActivity.this.context).inflate(R.layout.item_user_order,
                        parent, false);
                holder = new UserOrderController(convertView, UserOrderActivity.this.context);
                convertView.setTag(holder);
            } else {
                holder = (UserOrderController) convertView.getTag();
            }

            Plan order = getItem(position);
            holder.bind(order);
            return convertView;
        }
    }

    /** A page of the user's orders has come. */
    final void onOrdersLoaded(JSONObject response) throws JSONException {
        handleResponse(response);
        mListView.onRefreshComplete();
    }

    /** The plan of a tapped row (the list's header row comes first). */
    final Plan getOrderAt(int listPosition) {
        // For example, with one header, tap position 1 gives index 0. A position on the header or
        // past the end returns null.
        int index = listPosition - ((ListView) mListView.getRefreshableView()).getHeaderViewsCount();
        return index >= 0 && index < orders.size() ? orders.get(index) : null;
    }
}
