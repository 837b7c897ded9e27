/*
 * Shows one paged list chosen by searchType: travel plans for the plan searches (isPlanSearch)
 * through PartnerPlanAdapter, or activities through PlanAdapter, each wrapped in a LoadMoreAdapter
 * on a pull-to-refresh RecyclerView. requestPlanList picks a PlanService, HomeApi or TalvivanApi
 * call from the type and the orderStr cursor, and every reply whose cursor is still current
 * reaches listener, which routes it to onPlansLoaded or onListLoaded. Both parsers replace the
 * list when orderStr is empty and append otherwise, then store the server's next cursor. The
 * latest successful page is kept in dataKey for saving and replay, and the joined and favored
 * types can start from a copy in preferences.
 */
package cn.talvivan.android.plan;

import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.talvivan.android.BaseFragment;
import cn.talvivan.android.TalvivanApp;
import cn.talvivan.android.R;
import cn.talvivan.android.adapter.PartnerPlanAdapter;
import cn.talvivan.android.adapter.PlanAdapter;
import cn.talvivan.android.controller.IntentHelper;
import cn.talvivan.api.PlanService;
import cn.talvivan.model.Plan;
import cn.talvivan.api.TalvivanApi;
import cn.talvivan.api.HomeApi;
import cn.talvivan.callback.ContactCallback;
import cn.talvivan.callback.JsonCallback;
import cn.talvivan.callback.ListContentCallback;
import cn.talvivan.customui.PullToRefreshRecyclerView;
import cn.talvivan.customui.loadmore.DividerDecoration;
import cn.talvivan.customui.loadmore.LoadMoreAdapter;
import cn.talvivan.customui.loadmore.OnItemClickListener;
import cn.talvivan.model.ActivityDetail;
import cn.talvivan.util.CommonUtils;
import cn.talvivan.util.LogUtil;
import cn.talvivan.util.PrefsUtil;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 计划Fragment，展示计划
 */
public class PlanListFragment extends BaseFragment implements ListContentCallback, ContactCallback {

    /**
     * The same key strings as InviteListFragment's, read here by getCachedJson through
     * PrefsUtil.getUserString.
     */
    public static final String PREF_JOINED_PLAN = "pref_joined_plan"; // 本地存储已参加的计划 List
    public static final String PREF_FAVORED_PLAN = "pref_favored_plan"; // 本地存储收藏的计划 List
    /**
     * Values of searchType; isPlanSearch counts 1 to 5 and 7 as plan searches, and requestPlanList
     * sends nothing for types it does not list, such as 9 or 16.
     */
    public static final int SEARCH_JOIN_PLAN = 2;
    public static final int SEARCH_NEARBY_PLAN = 3; // 搜索附近的计划
    public static final int SEARCH_MY_JOINED_PLAN = 5; // 搜索我参加的计划
    public static final int SEARCH_MY_FAVORED_PLAN = 6; // 搜索我收藏的计划
    public static final int SEARCH_ROUTE_PLAN = 7; // 搜索跟这条路线的计划
    public static final int SEARCH_ALTERNATIVE_PLAN = 9;
    public static final int SEARCH_HIS_JOINED_PLAN = 10; // 搜索Ta参加的计划
    public static final int SEARCH_HIS_INTERESTED_PLAN = 11; // 搜索Ta感兴趣的计划
    public static final int SEARCH_MY_PLAN = 16;
    public static final int SEARCH_RECOMMENDED_ACTIV = 17;
    public static final int SEARCH_CITY_ACTIV = 18;
    public static final int SEARCH_FEATURED_ACTIV = 19;
    public static final int SEARCH_WEEKEND_ACTIV = 20;
    public static final int SEARCH_GOOD_PLACE_ACTIV = 21;
    public static final int SEARCH_THEME_ACTIV = 22;
    public static final int SEARCH_NEARBY_ACTIV = 23;

    public static final String KEY_SEARCH_TYPE = "search_type";
    public static final String KEY_SEARCH_NAME = "search_name";
    /**
     * Argument keys written by newInstance; a null string or a themeId of -1 is not written at
     * all.
     */
    public static final String KEY_UUID = "uuid";
    public static final String KEY_THEME_ID = "theme_id";
    public static final String KEY_CONTENT = "content";

    private View rootView;
    private PullToRefreshRecyclerView refreshView;
    private LoadMoreAdapter adapter;

    private HomeApi planApi;
    private TalvivanApi userPlanApi;

    private int searchType;
    private String uuid;
    private String content;
    private int themeId;

    /**
     * Used as a set of activity auids already in plans (the value is always 1), so a repeated
     * activity on a later page is skipped; cleared whenever a first page arrives.
     */
    private HashMap<String, Integer> planIdMap = new HashMap<>();
    private HashSet<String> planIdSet = new HashSet<>();
    private List<ActivityDetail> plans;
    /** The travel plans of the plan searches (types 1-5), shown by PartnerPlanAdapter. */
    private List<Plan> partnerPlans = new ArrayList<>();
    private PlanService travelPlanApi;
    private String name;

    /**
     * Paging cursor: empty means the next reply is a first page that replaces the list; otherwise
     * it is the OrderStr, or for some types a count, left by the last merged page.
     */
    private String orderStr = "";

    private JsonCallback listener = new JsonCallback() {
        @Override
        public void onResult(int status, JSONObject json, String errorMsg) throws JSONException {
            refreshView.onRefreshComplete();
            adapter.stopLoading();

            if (status == 0) {
                // Only successful responses replace dataKey, and it holds the latest page
                // alone. That page is what saveState writes and restoreState replays.
                dataKey = json.toString();
                if (searchType == SEARCH_RECOMMENDED_ACTIV || searchType == SEARCH_CITY_ACTIV
                        || searchType == SEARCH_FEATURED_ACTIV || searchType == SEARCH_WEEKEND_ACTIV
                        || searchType == SEARCH_GOOD_PLACE_ACTIV) {
                    // onJsonCached has an empty body in this class, so this call stores nothing
                    // beyond dataKey.
                    onJsonCached(dataKey);
                }
                // searchType comes from the arguments and never changes, so this test, repeated in
                // onRestoreState, onActivityCreated and loadData, sends a saved page back to the
                // parser that first read it.
                if (isPlanSearch()) {
                    onPlansLoaded(json);
                } else {
                    onListLoaded(json);
                }
            }
        }
    };

    /**
     * @param searchType Search tag for plan.
     * @param name       Search keyword
     */
    public static PlanListFragment newInstanceWithName(int searchType, String name) {
        // Passing -1 leaves KEY_THEME_ID out of the bundle, so onCreate reads themeId as 0.
        return newInstance(searchType, -1, name, null,null);
    }

    /**
     * @param searchType Search tag for plan.
     * @param themeId    Theme ID
     */
    public static PlanListFragment newInstanceWithThemeId(int searchType, int themeId) {
        return newInstance(searchType, themeId, null, null,null);
    }

    public static PlanListFragment newInstanceWithContent(int searchType, int themeId, String content) {
        return newInstance(searchType, themeId, null, null, content);
    }

    public static PlanListFragment newInstance(int searchType, int themeId, String name, String uuid, String content) {
        PlanListFragment fragment = new PlanListFragment();

        Bundle data = new Bundle();
        data.putInt(KEY_SEARCH_TYPE, searchType);
        if (name != null) {
            data.putString(KEY_SEARCH_NAME, name);
        }
        if (uuid != null) {
            data.putString(KEY_UUID, uuid);
        }
        if (themeId != -1) {
            data.putInt(KEY_THEME_ID, themeId);
        }
        if (content != null) {
            data.putString(KEY_CONTENT, content);
        }

        fragment.setArguments(data);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle data = getArguments();
        if (data != null) {
            searchType = data.getInt(KEY_SEARCH_TYPE);
            uuid = data.getString(KEY_UUID);
            content = data.getString(KEY_CONTENT);
            // getInt returns 0 when the key is absent, so a missing theme id becomes 0 rather than
            // -1.
            themeId = data.getInt(KEY_THEME_ID);
            name = data.getString(KEY_SEARCH_NAME);
        }

        planApi = new HomeApi(getActivity());
        userPlanApi = new TalvivanApi(getActivity());
        travelPlanApi = new PlanService(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = (CoordinatorLayout) inflater.inflate(R.layout.fragment_common_list, null);
        // so the list fills a screen that puts it into a LinearLayout (PurePlanListActivity)
        rootView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        refreshView = (PullToRefreshRecyclerView) rootView.findViewById(R.id.fragment_common_list);

        refreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

        ((RecyclerView) refreshView.getRefreshableView()).setLayoutManager(new LinearLayoutManager(getActivity()));

        plans = new ArrayList<>();

        // The favored list gets adapter type 6 and every other type gets 1.
        int adapterType = (searchType == SEARCH_MY_FAVORED_PLAN ? 6 : 1);
        PlanAdapter planAdapter = new PlanAdapter(getActivity(), plans, adapterType);

        // For plan searches the wrapper holds a new PartnerPlanAdapter over partnerPlans;
        // planAdapter is still built and linked to the wrapper, but it is displayed only when
        // isPlanSearch is false.
        adapter = new LoadMoreAdapter(getActivity(), isPlanSearch() ? partnerPlanAdapter() : planAdapter);
        planAdapter.setRecyclerView(adapter);
        planAdapter.setItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                ActivDetailActivity.startByActiv(getActivity(), plans.get(position));
            }
        });

        ((RecyclerView) refreshView.getRefreshableView()).setAdapter(adapter);

        DividerDecoration decoration = new DividerDecoration(getActivity());
        decoration.setDividerHeight(12);
        ((RecyclerView) refreshView.getRefreshableView()).addItemDecoration(decoration);

        refreshView.setOnRefreshListener(new PullToRefreshRecyclerView.RefreshListener() {
            @Override
            public void onRefresh() {
                resetAndLoad();
            }

            @Override
            public void onLoadMore() {
                // startLoading is paired with stopLoading in the listener, which runs whether or
                // not the request succeeded.
                if (adapter.canLoadMore()) {
                    loadNextPage();
                    adapter.startLoading();
                }
            }
        });

        return rootView;
    }

    /**
     * Puts refreshView into its refreshing state 550 ms later, through a Handler bound to the
     * calling thread's looper; used on entry by onActivityCreated, loadData and onResume.
     */
    private void stopRefreshDelayed() {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshView.setRefreshing();
            }
        }, 550);
    }

    @Override
    public void showEmptyView() {
        // Reached from onListLoaded on an empty first page and from onPlansLoaded whenever
        // partnerPlans is empty after a reply; the other-user lists and the activity lists also
        // switch the image to img_info.
        View emptyView = rootView.findViewById(R.id.empty_view);
        emptyView.setVisibility(View.VISIBLE);

        ImageView emptyImg = (ImageView) emptyView.findViewById(R.id.empty_image);
        TextView emptyHint = (TextView) emptyView.findViewById(R.id.empty_text);
        emptyImg.setImageResource(R.drawable.empty_common_img);

        switch (searchType) {
            case SEARCH_NEARBY_PLAN:
                emptyHint.setText(R.string.empty_view_nearby_planlist);
                break;
            case SEARCH_MY_JOINED_PLAN:
            case SEARCH_ALTERNATIVE_PLAN:
                emptyHint.setText(R.string.empty_view_joined_planlist);
                break;
            case SEARCH_MY_FAVORED_PLAN:
                emptyHint.setText(R.string.empty_view_favored_planlist);
                break;
            case SEARCH_HIS_JOINED_PLAN:
                emptyImg.setImageResource(R.drawable.img_info);
                emptyHint.setText(R.string.empty_view_his_joined_planlist);
                break;
            case SEARCH_HIS_INTERESTED_PLAN:
                emptyImg.setImageResource(R.drawable.img_info);
                emptyHint.setText(R.string.empty_view_his_interest_planlist);
                break;
            case SEARCH_CITY_ACTIV:
            case SEARCH_FEATURED_ACTIV:
            case SEARCH_WEEKEND_ACTIV:
            case SEARCH_GOOD_PLACE_ACTIV:
            case SEARCH_THEME_ACTIV:
            case SEARCH_RECOMMENDED_ACTIV:
                emptyImg.setImageResource(R.drawable.img_info);
                emptyHint.setText(R.string.empty_view_activ);
                break;
            default:
                emptyHint.setText(R.string.empty_view_plan_list);
        }
    }

    @Override
    public void hideEmptyView() {
        rootView.findViewById(R.id.empty_view).setVisibility(View.INVISIBLE);
    }

    @Override
    public void onListLoaded(JSONObject json) throws JSONException {
        LogUtil.json("Activ List", json);

        // When the reply has neither key, planList stays empty; when both are present,
        // RcmdPersonalWrapperList is used.
        List<ActivityDetail> planList = new ArrayList<>();

        if (json.has("RcmdPersonalWrapperList")) { // 推荐动啊动列表
            planList = CommonUtils.parseList(json.optString("RcmdPersonalWrapperList"), ActivityDetail.class);
        } else if (json.has("ActivWrapperList")) {
            planList = CommonUtils.parseList(json.optString("ActivWrapperList"), ActivityDetail.class);
        }

        // If parseList returns null, everything below is skipped, so the rows and orderStr stay as
        // they were.
        if (planList != null) {
            if (TextUtils.isEmpty(orderStr)) {
                plans.clear();
                planIdMap.clear();
                planIdSet.clear();

                if (planList.size() == 0) {
                    showEmptyView();
                } else {
                    hideEmptyView();
                }
            }

            // Example: 2 rows with auids A and B and a page of A and C: only C is appended, plans
            // grows to 3, and the range insert below starts at toOuterPosition(2) with a count of
            // 1.
            int originalSize = plans.size();
            for (int i = 0; i < planList.size(); i++) {
                ActivityDetail plan = planList.get(i);
                if (!planIdMap.containsKey(plan.getAuid())) {
                    planIdMap.put(plan.getAuid(), 1);
                    plans.add(plan);
                }
            }

            if (originalSize == plans.size()) {
                adapter.showNoMore();
            }

            // Checked before orderStr is replaced below, so it still reflects the cursor this
            // reply answered; updating the cursor first would treat a first page as a later one.
            if (orderStr.isEmpty()) {
                adapter.notifyDataSetChanged();
            } else {
                adapter.notifyItemRangeInserted(adapter.toOuterPosition(originalSize), plans.size() - originalSize);
            }

            // 附近的计划以列表大小作为翻页依据
            if (searchType == SEARCH_NEARBY_PLAN) {
                orderStr = String.valueOf(plans.size());
            } else {
                // optString gives an empty string when OrderStr is missing, so the next load is
                // handled as a first page that replaces the list.
                orderStr = json.optString("OrderStr");
            }
        }
    }

    /**
     * 下拉刷新
     */
    private void resetAndLoad() {
        // Emptying the cursor first makes the reply a first page and makes replies to older
        // cursors fail the check in requestPlanList.
        orderStr = "";
        adapter.reset();
        requestPlanList();
    }

    /** The searches of travel plans (near by, a place's, the joined ones, a route's) rather than of activities. */
    private boolean isPlanSearch() {
        // && binds before ||, so the test is (1 to 5) or 7. Example: 5 and 7 give true; 6, 9 and
        // 17 give false.
        return searchType > 0 && searchType <= SEARCH_MY_JOINED_PLAN || searchType == SEARCH_ROUTE_PLAN;
    }

    /** Rows of travel plans; a tap opens the plan's page. */
    private PartnerPlanAdapter partnerPlanAdapter() {
        // Tapping a row builds the plan screen's intent from partnerPlans at that position, the
        // same list onPlansLoaded fills.
        PartnerPlanAdapter partnerAdapter = new PartnerPlanAdapter(getActivity(), partnerPlans);
        partnerAdapter.setItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                startActivity(IntentHelper.makePlanActivityForPlan(getActivity(), partnerPlans.get(position)));
            }
        });
        return partnerAdapter;
    }

    /** The travel plans of a plan search's answer: a place's PlanList, the home rows' PartnerPlan, the joined ones. */
    private void onPlansLoaded(JSONObject json) throws JSONException {
        // Unlike onListLoaded, rows are not checked for duplicates, and the empty view is decided
        // on the whole list after every reply, not only on a first page.
        if (TextUtils.isEmpty(orderStr)) {
            partnerPlans.clear();
        }
        int originalSize = partnerPlans.size();
        // Home rows without a PartnerPlan object are skipped.
        if (json.has("HomeViewList")) {
            JSONArray rows = json.getJSONArray("HomeViewList");
            for (int i = 0; i < rows.length(); i++) {
                if (rows.getJSONObject(i).has("PartnerPlan")) {
                    partnerPlans.add(new Plan(rows.getJSONObject(i).getJSONObject("PartnerPlan")));
                }
            }
        } else {
            // PlanList is used when present, otherwise ByJoinedPlanList; optJSONArray gives null
            // when neither exists, and then nothing is added.
            JSONArray list = json.has("PlanList") ? json.getJSONArray("PlanList") : json.optJSONArray("ByJoinedPlanList");
            if (list != null) {
                partnerPlans.addAll(Plan.parseList(list));
            }
        }
        if (partnerPlans.isEmpty()) {
            showEmptyView();
        } else {
            hideEmptyView();
        }
        // The footer stops when the reply adds nothing or carries no OrderStr. Example: 8 plans
        // and a reply with 5 more but no OrderStr: 13 rows are shown and showNoMore is still
        // called.
        if (originalSize == partnerPlans.size() || !json.has("OrderStr")) {
            adapter.showNoMore();
        }
        // An absent OrderStr leaves the cursor empty, so any later request would be treated as a
        // first page.
        orderStr = json.optString("OrderStr");
        // Every reply redraws the whole list, first page or not.
        adapter.notifyDataSetChanged();
    }

    /**
     * 上拉加载更多
     */
    private void loadNextPage() {
        // Sends the cursor left by the last merged page unchanged.
        requestPlanList();
    }

    @Override
    public JSONObject getCachedJson() throws JSONException {
        /**
         * 返回存在 SharedPreferences 里的 JSONObject
         */
        String jsonStr = null;
        // Only types 5 and 6 read a stored copy; every other type, and a type with nothing stored,
        // returns null.
        if (searchType == SEARCH_MY_JOINED_PLAN) {
            jsonStr = PrefsUtil.getUserString(getActivity(), PlanListFragment.PREF_JOINED_PLAN); // 已加入动啊动 list
        }
        if (searchType == SEARCH_MY_FAVORED_PLAN) {
            jsonStr = PrefsUtil.getUserString(getActivity(), PlanListFragment.PREF_FAVORED_PLAN); // 收藏的动啊动 list
        }
        if (jsonStr == null) {
            return null;
        }

        // 只需要 RcmdPersonalWrapperList 数组，不需要其中的 OrderStr 信息
        JSONObject json = new JSONObject(jsonStr);
        if (json.has("OrderStr")) {
            json.remove("OrderStr");
        }

        return json;
    }

    @Override
    public void onJsonCached(String json) { }

    private void requestPlanList() {
        // A reply to a cursor that is no longer current (a page asked for before a pull-down
        // refresh) is not taken as the first page: it only stops the load-more footer.
        final String requestOrder = orderStr;
        JsonCallback listener = new JsonCallback() {
            @Override
            public void onResult(int status, JSONObject json, String errorMsg) throws JSONException {
                if (requestOrder.equals(orderStr)) {
                    PlanListFragment.this.listener.onResult(status, json, errorMsg);
                } else {
                    adapter.stopLoading();
                }
            }
        };
        // Order matters: type 5 is checked before the general plan search, and it calls
        // getHelperPlans, which takes no cursor; type 7 is checked before the name test because
        // name carries the route id there.
        if (searchType == SEARCH_MY_JOINED_PLAN) {
            travelPlanApi.getHelperPlans(listener);
        } else if (searchType == SEARCH_ROUTE_PLAN) {
            travelPlanApi.getRoutePlans(name, listener); // name: the route's id
        } else if (isPlanSearch() && !TextUtils.isEmpty(name)) {
            // Other plan searches with a place name ask for that destination, without a cursor.
            travelPlanApi.requestDestination(name, listener);
        } else if (isPlanSearch()) {
            // near by: the nearest first; the other plan searches without a place: the newest
            double lng = TalvivanApp.location == null ? -1 : TalvivanApp.location.getLongitude();
            // Without a known location, both coordinates are sent as -1.
            double lat = TalvivanApp.location == null ? -1 : TalvivanApp.location.getLatitude();
            travelPlanApi.getHomePlans(0, searchType == SEARCH_NEARBY_PLAN ? 2 : 1, orderStr, lng, lat, 0, "", "", "", listener);
        } else if (searchType == SEARCH_RECOMMENDED_ACTIV) {
            planApi.listRecommended(orderStr, listener);
        } else if (searchType == SEARCH_CITY_ACTIV) {
            // The four sub-recommendation types share one call and differ only in the fixed number
            // passed with it.
            planApi.listSubRecommend(orderStr, 2, listener);
        } else if (searchType == SEARCH_FEATURED_ACTIV) {
            planApi.listSubRecommend(orderStr, 5, listener);
        } else if (searchType == SEARCH_WEEKEND_ACTIV) {
            planApi.listSubRecommend(orderStr, 6, listener);
        } else if (searchType == SEARCH_GOOD_PLACE_ACTIV) {
            planApi.listSubRecommend(orderStr, 7, listener);
        } else if (searchType == SEARCH_THEME_ACTIV) {
            // The theme list sends themeId and content from the arguments, which may be 0 and null
            // when they were not given.
            planApi.listBanner(themeId, content, orderStr, listener);
        } else if (searchType == SEARCH_NEARBY_ACTIV) {
            planApi.searchThemeActivities(1, themeId, null, -1, orderStr, listener);
        } else if (searchType == SEARCH_HIS_JOINED_PLAN) {
            // uuid comes from the arguments and names the other user whose lists are shown.
            userPlanApi.getJoinedActivities(uuid, orderStr, listener); // 获取<ta>参加的动啊动
        } else if (searchType == SEARCH_HIS_INTERESTED_PLAN) {
            userPlanApi.getInterestActivities(uuid, orderStr, listener); // 获取<ta>感兴趣的动啊动
        } else if (searchType == SEARCH_MY_FAVORED_PLAN) {
            // The favored list uses the current user's uuid from TalvivanApp.
            userPlanApi.getInterestActivitiesOrdered(orderStr, TalvivanApp.getInstance().getCurrentUser().getUuid(), listener);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Another screen sets the plan_list flag to ask for a refresh; clearing it here makes the
        // refresh happen once per request.
        if (TalvivanApp.updateFlags.get("plan_list")) {
            stopRefreshDelayed();
            TalvivanApp.updateFlags.put("plan_list", false);
        }
    }

    @Override
    protected void onRestoreState(Bundle state) {
        if (state != null) {
            // Replays the saved page through onPlansLoaded or onListLoaded. A parse failure is only
            // logged, and the list is left as it was.
            dataKey = state.getString(stateKey);
            if (dataKey != null) {
                try {
                    if (isPlanSearch()) {
                        onPlansLoaded(new JSONObject(dataKey));
                    } else {
                        onListLoaded(new JSONObject(dataKey));
                    }
                } catch (JSONException e) {
                    LogUtil.e(e.toString());
                }
            }
        }
    }

    @Override
    protected void onSaveState(Bundle state) {
        state.putString(stateKey, dataKey);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A page already in dataKey is drawn through the matching parser and no refresh state is
        // entered; without one, the refresh state is entered after the delay.
        if (dataKey != null) {
            try {
                if (isPlanSearch()) {
                    onPlansLoaded(new JSONObject(dataKey));
                } else {
                    onListLoaded(new JSONObject(dataKey));
                }
            } catch (JSONException e) {
                LogUtil.e(e.toString());
            }
        } else {
            stopRefreshDelayed();
        }
    }

    @Override
    protected void loadData() {
        // Only the joined and favored types have a stored copy; for every type the refresh state
        // follows 550 ms later, copy or not.
        if (searchType == SEARCH_MY_JOINED_PLAN || searchType == SEARCH_MY_FAVORED_PLAN) {
            try {
                // 加载缓存数据
                JSONObject json = getCachedJson();
                if (json != null) {
                    // Setting dataKey here means saveState writes the preference copy until a
                    // network page overwrites it.
                    dataKey = json.toString();
                    if (isPlanSearch()) {
                        onPlansLoaded(json);
                    } else {
                        onListLoaded(json);
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
                LogUtil.e(e.toString());
            }
        }

        stopRefreshDelayed();
    }

    public void scrollToTop() {
        // refreshView is null until onCreateView has run, so an early call does nothing.
        if (refreshView != null) {
            ((RecyclerView) refreshView.getRefreshableView()).smoothScrollToPosition(0);
        }
    }
}
