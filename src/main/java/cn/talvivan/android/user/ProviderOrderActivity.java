/*
 * Lists Plan entries from getMyServiceList page by page in a list that can be pulled from either
 * end. reloadOrders and loadMoreOrders send pageCursor with the shared OrderResponseCallback, and
 * onOrdersLoaded merges each reply through appendOrders before ending the refresh. orders is the
 * same list the ArrayAdapter shows, so appendOrders edits it in place and then notifies the
 * adapter.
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

import cn.talvivan.callback.ResponseCallback;
import cn.talvivan.android.BaseActivity2;
import cn.talvivan.android.TalvivanApp;
import cn.talvivan.android.R;
import cn.talvivan.android.controller.ProviderOrderController;
import cn.talvivan.api.UserApi;
import cn.talvivan.model.Plan;
import cn.talvivan.util.CommonUtils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProviderOrderActivity extends BaseActivity2 {

    @InjectView(R.id.fragment_common_list)
    PullToRefreshListView mListView;

    @InjectView(R.id.common_list_root)
    View rootView;

    private UserApi orderService;
    private List<Plan> orders;
    private ResponseCallback responseCallback = new OrderResponseCallback(this);
    private OrderListAdapter orderAdapter;
    /**
     * An empty string means the first page; otherwise it holds the last OrderStr the server
     * returned and is sent to fetch the next page.
     */
    private String pageCursor = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHeaderTitle(R.string.my_activity);
        setContentLayout(R.layout.activity_plan_order_list);
        ButterKnife.inject(this);
        orderService = new UserApi(context);
        orders = new ArrayList<Plan>();
        orderAdapter = new OrderListAdapter(context, R.layout.item_user_order,orders);
        mListView.setAdapter(orderAdapter);
        mListView.setMode(com.handmark.pulltorefresh.library.PullToRefreshBase.Mode.BOTH);
        rootView.setBackgroundColor(getResources().getColor(R.color.talvivan_grey_1));
        ((ListView) mListView.getRefreshableView()).setDivider(getResources().getDrawable(R.color.talvivan_grey_1));
        ((ListView) mListView.getRefreshableView()).setDividerHeight(CommonUtils.dipToPx(context, 10));
        mListView.setOnRefreshListener(new OrderRefreshListener(this));
        scheduleReload();
    }

    @Override
    public void onResume(){
        super.onResume();
        if (TalvivanApp.updateFlags.get("plan_list")){
            scheduleReload();
            TalvivanApp.updateFlags.put("plan_list", Boolean.valueOf(false));
        }
    }

    private void scheduleReload() {
        // new Handler() binds to the calling thread's looper, here the main thread, so the
        // runnable runs there 550 ms later.
        new Handler().postDelayed(new ScheduledReloadRunnable(this), 550L);
    }

    class OrderListAdapter extends ArrayAdapter<Plan> {

        public OrderListAdapter(Context context, int resource, List<Plan> objects) {
            super(context, resource, objects);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ProviderOrderController controller;
            if (null == convertView) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_provider_order, parent, false);
                controller = new ProviderOrderController(convertView, context);
                convertView.setTag(controller);
            } else {
                controller = (ProviderOrderController) convertView.getTag();
            }
            Plan plan = getItem(position);
            controller.bindOrder(plan);
            return convertView;
        }
    }

    private void appendOrders(JSONObject responseJson) throws JSONException{
        JSONArray orderArr = responseJson.getJSONArray("PlanList");

        // On a first page the old rows are dropped before adding, and an empty reply shows
        // empty_list; on a later page an empty reply shows no_more and keeps the rows. E.g. reload
        // gets 3 plans and OrderStr "p2": the list is cleared, 3 are added and the cursor becomes
        // p2; loadMoreOrders then sends p2, and an empty reply leaves the 3 rows.
        if (pageCursor.equals("")) {
            if (orderArr.length() == 0) {
                CommonUtils.showToast(context, R.string.empty_list);
            }
            orders.clear();
        } else if (orderArr.length() == 0) {
            CommonUtils.showToast(context, R.string.no_more);
        }

        List<Plan> ordersList = Plan.parseList(orderArr);
        for (int i=0;i<ordersList.size();i++){
            orders.add(ordersList.get(i));
        }

        // Without OrderStr the cursor is unchanged, so the next loadMoreOrders asks for the same
        // page again.
        if (responseJson.has("OrderStr")) {
            pageCursor = responseJson.getString("OrderStr");
        }

        orderAdapter.notifyDataSetChanged();
    }


    final void reloadOrders(){
        // The cursor is reset before the request, but orders is cleared only when the reply
        // arrives, so the old rows stay visible until then.
        pageCursor = "";
        orderService.getMyServiceList(pageCursor,responseCallback);
    }

    final void loadMoreOrders(){
        orderService.getMyServiceList(pageCursor,responseCallback);
    }

    /** A page of the provider's orders has come. */
    final void onOrdersLoaded(JSONObject responseJson) throws JSONException {
        appendOrders(responseJson);
        mListView.onRefreshComplete();
    }
}
