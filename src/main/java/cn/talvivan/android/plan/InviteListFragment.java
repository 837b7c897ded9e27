/*
 * Shows a paged list of invitations for one search type, fetched through InviteApi or TalvivanApi
 * and drawn by InvitationAdapter inside a LoadMoreAdapter wrapper on a pull-to-refresh
 * RecyclerView. A pull-down runs resetAndLoad, which empties the orderStr cursor, and scrolling to
 * the end runs loadNextPage with the current cursor. Each reply passes the stale-cursor check in
 * requestInviteList, then reaches listener and onListLoaded, which merges the page and stores the
 * server's next cursor. The latest successful page is kept in dataKey so onSaveState,
 * onRestoreState and onActivityCreated can replay it, and the joined and favored types can first
 * show a copy read from preferences. A long press offers to quit an invitation and, on success,
 * announces it through a local broadcast and TalvivanApp's shared update fields.
 */
package cn.talvivan.android.plan;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.talvivan.android.BaseFragment;
import cn.talvivan.android.TalvivanApp;
import cn.talvivan.android.R;
import cn.talvivan.android.adapter.InvitationAdapter;
import cn.talvivan.api.TalvivanApi;
import cn.talvivan.api.InviteApi;
import cn.talvivan.callback.ContactCallback;
import cn.talvivan.callback.JsonCallback;
import cn.talvivan.callback.ListContentCallback;
import cn.talvivan.customui.PullToRefreshRecyclerView;
import cn.talvivan.customui.loadmore.DividerDecoration;
import cn.talvivan.customui.loadmore.LoadMoreAdapter;
import cn.talvivan.customui.loadmore.OnItemClickListener;
import cn.talvivan.customui.loadmore.OnItemLongClickListener;
import cn.talvivan.model.ActivityInfo;
import cn.talvivan.util.BroadcastHelper;
import cn.talvivan.util.CommonUtils;
import cn.talvivan.util.TalvivanUtil;
import cn.talvivan.util.LogUtil;
import cn.talvivan.util.PrefsUtil;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class InviteListFragment extends BaseFragment implements ListContentCallback, ContactCallback {

    /**
     * Keys that getCachedJson reads through PrefsUtil.getUserString for the joined and favored
     * lists; PlanListFragment declares the same strings, so both classes read the same stored
     * values.
     */
    public static final String PREF_JOINED_PLAN = "pref_joined_plan"; // 本地存储已参加的计划 List
    public static final String PREF_FAVORED_PLAN = "pref_favored_plan"; // 本地存储收藏的计划 List
    /**
     * Values of searchType, received through newInstance; requestInviteList sends a request only
     * for 5, 9, 6, 16 and 20, and every other value sends nothing.
     */
    public static final int SEARCH_JOIN_PLAN = 2;
    public static final int SEARCH_MY_JOINED_PLAN = 5; // 搜索我参加的计划
    public static final int SEARCH_MY_FAVORED_PLAN = 6; // 搜索我收藏的计划
    public static final int SEARCH_ALTERNATIVE_PLAN = 9;
    public static final int SEARCH_MY_PLAN = 16;
    public static final int SEARCH_RECOMMENDED_INVITE = 20;

    public static final String KEY_SEARCH_TYPE = "search_type";
    public static final String KEY_SEARCH_NAME = "search_name";
    private View rootView;
    private int searchType;
    private String searchName;
    private PullToRefreshRecyclerView refreshView;

    private InvitationAdapter inviteAdapter;
    private LoadMoreAdapter loadMoreAdapter;

    private InviteApi inviteApi;
    private TalvivanApi userPlanApi;

    /**
     * Used as a set of invite iuids already in invites (the value is always 1), so an invitation
     * repeated on a later page is not added twice; it is cleared together with invites whenever a
     * first page arrives.
     */
    private HashMap<String, Integer> inviteIdMap = new HashMap<>();
    private HashSet<String> inviteIdSet = new HashSet<>();
    private LayoutInflater inflater;
    private List<ActivityInfo> invites;

    private LocalBroadcastManager localBroadcastManager;

    private int offset = 0;
    /**
     * Paging cursor: empty means the next reply is a first page that replaces the list; otherwise
     * it holds the OrderStr of the last merged page and is sent with the next request.
     */
    private String orderStr = "";

    /**
     * Shared end point of every current reply: both spinners stop whatever the status, so a failed
     * request also ends the refresh and the footer. Only status 0 replaces dataKey and merges the
     * page. onJsonCached has an empty body in this class, so the call for types 5, 9 and 6 on a
     * first page stores nothing.
     */
    private JsonCallback listener = new JsonCallback() {
        @Override
        public void onResult(int status, JSONObject json, String errorMsg) throws JSONException {
            refreshView.onRefreshComplete();
            loadMoreAdapter.stopLoading();

            if (status == 0) {
                dataKey = json.toString();
                if ((searchType == SEARCH_MY_JOINED_PLAN || searchType == SEARCH_ALTERNATIVE_PLAN
                        || searchType == SEARCH_MY_FAVORED_PLAN)
                        && orderStr.equals("")) {
                    onJsonCached(dataKey);
                }
                onListLoaded(json);
            }
        }
    };

    /**
     * @param searchType Search type for plan list
     * @param name       Search keyword
     */
    public static InviteListFragment newInstance(int searchType, String name) {
        // The type and keyword travel in the arguments bundle, which onCreate reads back, so they
        // survive the system recreating the fragment.
        InviteListFragment fragment = new InviteListFragment();

        Bundle data = new Bundle();
        data.putInt(KEY_SEARCH_TYPE, searchType);
        data.putString(KEY_SEARCH_NAME, name);
        fragment.setArguments(data);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle data = getArguments();
        if (data != null) {
            searchType = data.getInt(KEY_SEARCH_TYPE);
            searchName = data.getString(KEY_SEARCH_NAME);
        }

        localBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
        inviteApi = new InviteApi(getActivity());
        userPlanApi = new TalvivanApi(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        // Inflated without a parent; the root of fragment_common_list is cast to
        // CoordinatorLayout, so the layout's root must be one.
        rootView = (CoordinatorLayout) this.inflater.inflate(R.layout.fragment_common_list, null);
        refreshView = (PullToRefreshRecyclerView) rootView.findViewById(R.id.fragment_common_list);

        refreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

        ((RecyclerView) refreshView.getRefreshableView()).setLayoutManager(new LinearLayoutManager(getActivity()));
        invites = new ArrayList<>();

        inviteAdapter = new InvitationAdapter(getActivity(), invites, searchType);

        loadMoreAdapter = new LoadMoreAdapter(getActivity(), inviteAdapter);
        // The inner adapter gets the wrapper as its listener, so the two adapters are linked both
        // ways.
        inviteAdapter.setListener(loadMoreAdapter);

        ((RecyclerView) refreshView.getRefreshableView()).setAdapter(loadMoreAdapter);

        DividerDecoration decoration = new DividerDecoration(getActivity());
        decoration.setDividerHeight(12);
        ((RecyclerView) refreshView.getRefreshableView()).addItemDecoration(decoration);

        inviteAdapter.setItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public void onItemLongClick(View view, final int position) {
                // The item is taken at long-press time, so the quit request and the update fields
                // refer to this invitation even if the list reloads while the dialog is open.
                final ActivityInfo s = invites.get(position);
                MobclickAgent.onEvent(getActivity(), "V3_PartnerPlan_Quit");
                if (TalvivanUtil.isLoggedIn()) {
                    String message = getResources().getString(R.string.plan_delete_alert_text);
                    CommonUtils.showConfirmDialog(getActivity()
                            , message
                            , getResources().getString(R.string.del)
                            , getResources().getString(R.string.crop__cancel)
                            , new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // On success the fragment does not remove the row itself; it sets
                            // TalvivanApp.updatedPlanId, raises the plan_detail_update flag and
                            // sends a plan-deleted broadcast with the invite iuid. A non-zero
                            // status shows nothing.
                            inviteApi.quitInvite(s.getInviteIuid(), new JsonCallback() {
                                @Override
                                public void onResult(int status, JSONObject json, String errorMsg) throws JSONException {
                                    if (status == 0) {
                                        CommonUtils.showToastRes(getActivity(), R.string.operation_success);
                                        // 通知更新
                                        TalvivanApp.updatedPlanId = s.getInviteIuid();
                                        TalvivanApp.updateFlags.put("plan_detail_update", true);
                                        BroadcastHelper.sendPlanDeleted(localBroadcastManager, s.getInviteIuid());
                                    }
                                }
                            });
                        }
                    }, null);
                } else {
                    TalvivanUtil.openLogin(getActivity()); // 未登录先登录
                }
            }
        });

        refreshView.setOnRefreshListener(new PullToRefreshRecyclerView.RefreshListener() {
            @Override
            public void onRefresh() {
                resetAndLoad();
            }

            @Override
            public void onLoadMore() {
                // startLoading is paired with stopLoading in the listener, which runs on success
                // and failure alike.
                if (loadMoreAdapter.canLoadMore()) {
                    loadNextPage();
                    loadMoreAdapter.startLoading();
                }
            }
        });

        inviteAdapter.setItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                InviteDetailActivity.start(getActivity(), invites.get(position));
            }
        });
        return rootView;
    }

    /**
     * Puts refreshView into its refreshing state 550 ms later, through a Handler bound to the
     * calling thread's looper; onActivityCreated, loadData and onResume use it on entry.
     */
    private void stopRefreshDelayed() {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshView.setRefreshing();
            }
        }, 550L);
    }

    @Override
    public void showEmptyView() {
        // Reached from onListLoaded only when a first page has no items. The hint follows
        // searchType, and only SEARCH_MY_PLAN shows the button, which opens ChooseThemeActivity
        // or, when logged out, the login screen.
        View emptyView = rootView.findViewById(R.id.empty_view);
        emptyView.setVisibility(View.VISIBLE);

        ImageView emptyImg = (ImageView) emptyView.findViewById(R.id.empty_image);
        TextView emptyHint = (TextView) emptyView.findViewById(R.id.empty_text);
        Button emptyBtn = (Button) emptyView.findViewById(R.id.empty_btn);
        emptyImg.setImageResource(R.drawable.empty_common_img);

        if (searchType == SEARCH_MY_FAVORED_PLAN) {
            emptyHint.setText(R.string.empty_view_favored_planlist);
        } else if (searchType == SEARCH_MY_JOINED_PLAN || searchType == SEARCH_ALTERNATIVE_PLAN) {
            emptyHint.setText(R.string.empty_view_joined_planlist);
        } else if (searchType == SEARCH_MY_PLAN) {
            emptyHint.setText(R.string.empty_view_my_plan_list);
            emptyBtn.setVisibility(View.VISIBLE);
            emptyBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MobclickAgent.onEvent(getActivity(), "PublishPlan");
                    if (TalvivanUtil.isLoggedIn()) {
                        ChooseThemeActivity.start(getActivity());
                    } else {
                        TalvivanUtil.openLogin(getActivity()); // 未登录先登录
                    }
                }
            });
        } else {
            emptyHint.setText(R.string.empty_view_plan_list);
        }
    }

    @Override
    public void hideEmptyView() {
        rootView.findViewById(R.id.empty_view).setVisibility(View.INVISIBLE);
    }

    @Override
    public void onListLoaded(JSONObject json) throws JSONException {

        LogUtil.json("InviteList", json);

        // Stays empty when the reply has no InviteWrapperList, so such a reply on a first page
        // clears the list and shows the empty view.
        List<ActivityInfo> inviteList = new ArrayList<>();

        if (json.has("InviteWrapperList")) {
            inviteList = CommonUtils.parseList(json.optString("InviteWrapperList"), ActivityInfo.class);
        }

        // A first page replaces everything, so the id map is cleared too; otherwise ids seen
        // before a pull-down would hide the same invitations in the fresh list.
        if (TextUtils.isEmpty(orderStr)) {
            invites.clear();
            inviteIdMap.clear();
            inviteIdSet.clear();

            if (inviteList.size() == 0) {
                showEmptyView();
            } else {
                hideEmptyView();
            }
        }
        // Example: 10 rows shown and a page of ids A, B, C where A is already present: B and C are
        // appended, invites grows to 12.
        int originalSize = invites.size();
        for (int i = 0; i < inviteList.size(); i++) {
            ActivityInfo item = inviteList.get(i);
            if (!inviteIdMap.containsKey(item.getInviteIuid())) {
                inviteIdMap.put(item.getInviteIuid(), 1);
                invites.add(inviteList.get(i));
            }
        }

        // A page that adds nothing, whether empty or made only of duplicates, marks the footer as
        // having no more.
        if (originalSize == invites.size()) {
            loadMoreAdapter.showNoMore();
        }

        // Checked before the cursor is updated below, so it still tells whether this reply
        // answered a first page. Example: 10 rows and 4 new ones give
        // notifyItemRangeInserted(toOuterPosition(10), 4), the position mapped through the
        // wrapper.
        if (orderStr.isEmpty()) {
            loadMoreAdapter.notifyDataSetChanged();
        } else {
            loadMoreAdapter.notifyItemRangeInserted(loadMoreAdapter.toOuterPosition(originalSize), invites.size() - originalSize);
        }
        // Without OrderStr the cursor is kept: after a first page it stays empty, so the next
        // load-more is handled as a first page again; after a later page the same cursor is sent
        // again, and a repeated page adds no rows and triggers showNoMore.
        if (json.has("OrderStr")) {
            orderStr = json.getString("OrderStr");
        }
    }

    /**
     * 下拉刷新
     */
    private void resetAndLoad() {
        // Emptying the cursor before the request makes its reply a first page and makes any reply
        // to an older cursor fail the check in requestInviteList.
        orderStr = "";
        loadMoreAdapter.reset();
        requestInviteList();
    }

    /**
     * 上拉加载更多
     */
    private void loadNextPage() {
        // Sends the cursor left by the last merged page; nothing here changes it.
        requestInviteList();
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
            jsonStr = PrefsUtil.getUserString(getActivity(), InviteListFragment.PREF_JOINED_PLAN); // 已加入动啊动 list
        }
        if (searchType == SEARCH_MY_FAVORED_PLAN) {
            jsonStr = PrefsUtil.getUserString(getActivity(), InviteListFragment.PREF_FAVORED_PLAN); // 收藏的动啊动 list
        }
        if (jsonStr == null) {
            return null;
        }

        // 不需要其中的 OrderStr 信息
        JSONObject json = new JSONObject(jsonStr);
        if (json.has("OrderStr")) {
            json.remove("OrderStr");
        }

        return json;
    }

    @Override
    public void onJsonCached(String json) {
    }

    private void requestInviteList() {
        // A reply to a cursor that is no longer current (a page asked for before a pull-down
        // refresh) is not taken as the first page: it only stops the load-more footer.
        final String requestOrder = orderStr;
        JsonCallback listener = new JsonCallback() {
            @Override
            public void onResult(int status, JSONObject json, String errorMsg) throws JSONException {
                if (requestOrder.equals(orderStr)) {
                    InviteListFragment.this.listener.onResult(status, json, errorMsg);
                } else {
                    loadMoreAdapter.stopLoading();
                }
            }
        };

        // The alternative type shares the joined list request, and the recommended type uses the
        // current user's uuid from TalvivanApp.
        if (searchType == SEARCH_MY_JOINED_PLAN || searchType == SEARCH_ALTERNATIVE_PLAN) {
            inviteApi.getUserInviteJoinList(orderStr, listener);
        } else if (searchType == SEARCH_MY_FAVORED_PLAN) {
            inviteApi.getUserInviteInterestList(orderStr, listener);
        } else if (searchType == SEARCH_MY_PLAN) {
            inviteApi.getUserInvitePublishList(orderStr, listener);
        } else if (searchType == SEARCH_RECOMMENDED_INVITE) {
            userPlanApi.getInterestActivitiesOrdered(orderStr, TalvivanApp.getInstance().getCurrentUser().getUuid(), listener);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Another screen sets the plan_list flag to ask for a refresh; it is cleared here so the
        // refresh happens once per request.
        if (TalvivanApp.updateFlags.get("plan_list")) {
            stopRefreshDelayed();
            TalvivanApp.updateFlags.put("plan_list", false);
        }
    }

    @Override
    protected void onRestoreState(Bundle state) {
        if (state != null) {
            // dataKey is a JSON string of the last page and stateKey is its bundle key; a parse
            // failure is only logged and the list stays as it was.
            dataKey = state.getString(stateKey);
            if (dataKey != null) {
                try {
                    onListLoaded(new JSONObject(dataKey));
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
        // A page already in dataKey is drawn at once and no refresh state is entered; without one,
        // the refresh state is entered after the delay.
        if (dataKey != null) {
            try {
                onListLoaded(new JSONObject(dataKey));
            } catch (JSONException e) {
                LogUtil.e(e.toString());
            }
        } else {
            stopRefreshDelayed();
        }
    }

    @Override
    protected void loadData() {
        // For the joined and favored types the stored copy is shown first and kept as dataKey; for
        // every type the refresh state then follows 550 ms later.
        if (searchType == SEARCH_MY_JOINED_PLAN || searchType == SEARCH_MY_FAVORED_PLAN) {
            try {
                // 加载缓存数据
                JSONObject json = getCachedJson();
                if (json != null) {
                    dataKey = json.toString();
                    onListLoaded(json);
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
