/*
 * Shows the current user's plans in a pull-to-refresh list with paging, preselects the plan whose
 * guid the caller passed, and returns the chosen plan. Pages come from InviteApi using the
 * orderStr cursor. loadFirstPage clears the cursor so that handleResponse replaces the list
 * instead of adding to it, and seenGuids drops plans already shown. responseCallback stops the
 * refresh and footer spinners and passes successful data to handleResponse. Tapping the search bar
 * opens SelectLinkedPlanActivity, and a plan chosen there is passed straight back as this screen's
 * result.
 */
package cn.talvivan.android.tourpic;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.talvivan.callback.JsonCallback;
import cn.talvivan.android.R;
import cn.talvivan.android.SimpleSubpageActivity;
import cn.talvivan.android.adapter.LinkedPlanListAdapter;
import cn.talvivan.api.InviteApi;
import cn.talvivan.customui.PullToRefreshRecyclerView;
import cn.talvivan.customui.loadmore.DividerDecoration;
import cn.talvivan.customui.loadmore.LoadMoreAdapter;
import cn.talvivan.model.ActivityDetail;
import cn.talvivan.util.TalvivanUtil;
import cn.talvivan.util.CommonUtils;
import cn.talvivan.util.LogUtil;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SelectMyPlanActivity extends SimpleSubpageActivity{

    /**
     * Intent key for the guid of the plan to preselect, read in onCreate.
     */
    public static final String CHOOSED_PLAN_GUID_KEY = "choosed_plan_guid";

    @BindView(R.id.lay_search)
    LinearLayout laySearchPlan;
    @BindView(R.id.list_my_plan)
    PullToRefreshRecyclerView listMyPlan;
    @BindView(R.id.empty_view)
    View emptyView;

    private InviteApi planApi;
    private List<ActivityDetail> plans;
    private LinkedPlanListAdapter planAdapter;
    private String orderStr = "";
    /**
     * Auids already added since the last first-page reply. Only presence matters, and the stored
     * value is always 1.
     */
    private HashMap<String,Integer> seenGuids = new HashMap<>();

    private LoadMoreAdapter loadMoreAdapter;
    private String chosenGuid = "";

    /**
     * Uses the same request code 518 as SelectLinkedPlanActivity.start, so a caller gets results
     * from either screen under one code.
     */
    public static void start(Activity from, String chosenGuid) {
        Intent intent = new Intent(from, SelectMyPlanActivity.class);
        intent.putExtra(CHOOSED_PLAN_GUID_KEY,chosenGuid);
        from.startActivityForResult(intent, 518);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_select_linked_plan);
        ButterKnife.bind(this);
        setTitle(R.string.title_activity_link_plan);
        findViewById(R.id.menu_img_area).setVisibility(View.GONE);
        if (getIntent().hasExtra(CHOOSED_PLAN_GUID_KEY)) {
            chosenGuid = getIntent().getStringExtra(CHOOSED_PLAN_GUID_KEY);
        }

        planApi = new InviteApi(context);
        // The views and adapters must exist before the first request, because the reply handlers
        // use them.
        setupViews();
        loadFirstPage();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume posts a call to setRefreshing on the list after 550 ms.
        finishRefreshDelayed();
    }

    private void setupViews() {
        laySearchPlan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Redirect to another activity
                SelectLinkedPlanActivity.start(SelectMyPlanActivity.this);
            }
        });

        // handleResponse changes this list in place, so planAdapter keeps working on the same
        // instance.
        plans = new ArrayList<>();
        planAdapter = new LinkedPlanListAdapter(context, plans);

        listMyPlan.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        listMyPlan.getRefreshableView().setLayoutManager(new LinearLayoutManager(this));
        loadMoreAdapter = new LoadMoreAdapter(this, planAdapter);
        planAdapter.setListener(loadMoreAdapter);
        listMyPlan.getRefreshableView().setAdapter(loadMoreAdapter);
        listMyPlan.getRefreshableView().setItemAnimator(null);
        DividerDecoration divider = new DividerDecoration(this);
        divider.setDividerColor(getResources().getColor(R.color.divider_line));
        divider.setPaddingStartDp(86);
        divider.setPaddingEndDp(12);
        divider.setDividerHeight(1);
        listMyPlan.getRefreshableView().addItemDecoration(divider);
        listMyPlan.setOnRefreshListener(new PullToRefreshRecyclerView.RefreshListener() {
            @Override
            public void onRefresh() {
                // The cursor is cleared and the request sent before the footer is reset.
                loadFirstPage();
                loadMoreAdapter.reset();
            }

            @Override
            public void onLoadMore() {
                // A page is requested only if the footer allows it. The footer stays in its
                // loading state until responseCallback stops it.
                if (loadMoreAdapter.canLoadMore()) {
                    loadNextPage();
                    loadMoreAdapter.startLoading();
                }
            }
        });

        ((Button) findViewById(R.id.confirm)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityDetail plan = planAdapter.getSelectedPlan();

                // Unlike the search screen, no location extra is added. With no selection,
                // RESULT_OK is returned without plan extras.
                Intent i = getIntent();
                if (plan != null) {
                    i.putExtra("extra_plan_guid", plan.getActivity().getAuid());
                    i.putExtra("extra_plan_declaration", plan.getActivity().getTitle());
                }
                setResult(RESULT_OK, i);
                finish();
            }
        });
    }

    private void loadFirstPage() {
        orderStr = "";
        loadNextPage();
    }

    private void loadNextPage() {
        // A reply to a cursor that is no longer current (a page asked for before a pull-down
        // refresh) is not taken as the first page: it only stops the load-more footer.
        final String requestOrder = orderStr;
        JsonCallback responseCallback = new JsonCallback() {
            @Override
            public void onResult(int responseCode, JSONObject data, String info) throws JSONException {
                if (requestOrder.equals(orderStr)) {
                    SelectMyPlanActivity.this.responseCallback.onResult(responseCode, data, info);
                } else {
                    loadMoreAdapter.stopLoading();
                }
            }
        };
        planApi.getUserActivRelateList(TalvivanUtil.getUserUuid(context),orderStr,responseCallback);
    }

    /**
     * Example: a first page with plans A and B and OrderStr "p1" gives plans [A,B], seenGuids
     * {A,B} and cursor "p1". The next page returns B and C, so B is skipped and plans becomes
     * [A,B,C]. getString throws JSONException if ActivWrapperList is missing.
     */
    public void handleResponse(JSONObject jsonObject) throws JSONException {
        List<ActivityDetail> planList = CommonUtils.parseList(jsonObject.getString("ActivWrapperList"), ActivityDetail.class);

        // orderStr is still the cursor of the request that produced this reply, because it is
        // updated only below. Empty means a first page, so the old plans and seen guids are
        // dropped.
        if (TextUtils.isEmpty(orderStr)) {
            plans.clear();
            seenGuids.clear();
        }

        // An empty first page shows the empty view with its message. An empty later page only sets
        // the footer to no more.
        if (planList.size() == 0) {
            if (TextUtils.isEmpty(orderStr)) {
                listMyPlan.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
                TextView emptyText = (TextView) emptyView.findViewById(R.id.empty_text);
                emptyText.setText(R.string.empty_view_select_myplan_list);
            } else {
                loadMoreAdapter.showNoMore();
            }
        } else {
            listMyPlan.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            // Reset on each reply, so only the first plan matching chosenGuid in this reply is
            // selected.
            boolean isSelected = true;
            for (int i = 0; i < planList.size(); i++) {

                ActivityDetail plan = planList.get(i);

                if (!seenGuids.containsKey(plan.getActivity().getAuid())) {
                    seenGuids.put(plan.getActivity().getAuid(), 1);
                    plans.add(plan);
                    if (isSelected && plan.getActivity().getAuid().equals(chosenGuid)) {
                        // The new plan has just been added, so its adapter position is the last
                        // index of plans.
                        planAdapter.setSelectedPosition(plans.size() - 1);
                        isSelected = false;
                    }
                }
            }
        }

        // If OrderStr is missing after a first page, the cursor stays empty. The next load-more
        // reply is then treated as a first page and replaces the list.
        if (jsonObject.has("OrderStr")) {
            orderStr = jsonObject.getString("OrderStr");
        }

        loadMoreAdapter.notifyDataSetChanged();
    }

    /**
     * The refresh and footer spinners stop for any response code. Only code 0 changes the list.
     */
    private JsonCallback responseCallback = new JsonCallback() {
        @Override
        public void onResponse(int responseCode, JSONObject data, String info) throws JSONException {
            listMyPlan.onRefreshComplete();
            loadMoreAdapter.stopLoading();
            if (responseCode == 0) {
                LogUtil.json("join-list", data);
                handleResponse(data);
            }
        }
    };

    private void finishRefreshDelayed() {
        // A new Handler is made on each call. It is bound to the main thread's looper, because
        // onResume runs there.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                listMyPlan.setRefreshing();
            }
        },550);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A plan picked on the search screen is passed straight back to the caller.
        if (requestCode == 518 && resultCode == RESULT_OK) {
            this.setResult(RESULT_OK, data);
            finish();
        }
    }
}
