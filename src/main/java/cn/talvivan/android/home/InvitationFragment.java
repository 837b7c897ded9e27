/*
 * Shows a paged, pull-to-refresh list of invites in two home modes (TYPE_COMMON, TYPE_NEAR) and
 * two keyword search modes (TYPE_INVITE, TYPE_LOCAL). Tag, filter and sort come from a FilterPopup
 * opened by the floating button, and the popup's callback schedules a delayed refresh.
 * requestPlans sends the current cursor with those choices, drops responses whose cursor is no
 * longer current and caches home first pages. handlePlanResponse then replaces or extends planList
 * without duplicate ids and notifies the LoadMoreAdapter that wraps InvitationAdapter.
 */
package cn.talvivan.android.home;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.talvivan.callback.JsonCallback;
import cn.talvivan.callback.Refreshable;
import cn.talvivan.android.BaseFragment;
import cn.talvivan.android.R;
import cn.talvivan.android.adapter.InvitationAdapter;
import cn.talvivan.api.HomeApi;
import cn.talvivan.customui.PullToRefreshRecyclerView;
import cn.talvivan.customui.loadmore.DividerDecoration;
import cn.talvivan.customui.loadmore.LoadMoreAdapter;
import cn.talvivan.customui.popup.FilterPopup;
import cn.talvivan.model.ActivityInfo;
import cn.talvivan.util.CommonUtils;
import cn.talvivan.util.DialogUtil;
import cn.talvivan.util.LogUtil;
import cn.talvivan.util.RuntimeStore;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页中的邀约fragment
 **/

public class InvitationFragment extends BaseFragment implements Refreshable {


    private static String ARG_TYPE = "type";
    private static String ARG_TEXT = "text";

    /**
     * Values 0 and 1 choose the home list requests, and 2 and 3 both use the text search request.
     */
    public static final int TYPE_COMMON = 0;
    public static final int TYPE_NEAR = 1;
    public static final int TYPE_INVITE = 2;
    public static final int TYPE_LOCAL = 3;

    protected PullToRefreshRecyclerView recyclerView;
    private InvitationAdapter adapter;
    private LoadMoreAdapter wrapperAdapter;

    private RuntimeStore cache;

    private int type; //0、1 为首页列表，2、3 按关键字搜索

    private String text; //用于搜索邀请时所用的关键字。

    private ViewGroup rootView;
    private View emptyView;

    /**
     * Paging cursor from the last OrderStr. While it is empty, the next response replaces the
     * list.
     */
    private String orderStr = "";

    /**
     * Backs InvitationAdapter directly, so changes show once the wrapper is notified.
     */
    private List<ActivityInfo> planList = new ArrayList<>();

    private HomeApi dataLoader;

    private FloatingActionButton fab;

    /**
     * Invite ids already in planList, used to drop repeats across pages.
     */
    private HashSet<String> planIds = new HashSet<>();

    private FilterPopup tipController;

    /**
     * Cursors already reported as load-more requests, so each is counted at most once.
     */
    private HashSet<String> requestedMore = new HashSet<>();

    public static InvitationFragment newInstance(int type) {
        InvitationFragment fragment = new InvitationFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Search factory. The single-argument factory leaves text null, which the home modes never
     * read.
     */
    public static InvitationFragment newInstance(int type, String text) {
        InvitationFragment fragment = new InvitationFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_TYPE, type);
        args.putString(ARG_TEXT, text);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            type = args.getInt(ARG_TYPE);
            text = args.getString(ARG_TEXT);
        }
        dataLoader = new HomeApi(getActivity());
        cache = RuntimeStore.getInstance(getActivity());
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_invitation, container, false);
        recyclerView = (PullToRefreshRecyclerView) view.findViewById(R.id.fragment_common_list);
        emptyView = view.findViewById(R.id.empty_view);
        rootView = (ViewGroup) view;

        // The popup's Runnable triggers the same delayed refresh that loadData uses.
        tipController = new FilterPopup(getActivity(), view, new Runnable() {

            @Override
            public void run() {
                stopRefreshDelayed();
            }

        }, 1);

        // Theme choices are hidden only for TYPE_INVITE searches.
        if (type == TYPE_INVITE) {
            tipController.hideThemes();
        }

        setupList();

        setupFab(view);

        // Called last, once the list and button exist.
        onListReady();

        return view;
    }

    private void setupFab(View rootView) {
        fab = (FloatingActionButton) rootView.findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tipController.show();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        DialogUtil.dismissDialog(getActivity());
    }

    private void setupList() {
        adapter = new InvitationAdapter(getActivity(), planList, 0);
        recyclerView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        RecyclerView actualListView = recyclerView.getRefreshableView();
        actualListView.setLayoutManager(new LinearLayoutManager(getActivity()));
        DividerDecoration divider = new DividerDecoration(getActivity());
        // NEAR rows get a divider of height 1, and all other modes a gap of 12.
        divider.setDividerHeight(type == TYPE_NEAR ? 1 : 12);
        actualListView.addItemDecoration(divider);
        actualListView.setItemAnimator(null);



        wrapperAdapter = new LoadMoreAdapter(getActivity(), adapter);
        // Lets the inner adapter reach the wrapper.
        adapter.setListener(wrapperAdapter);

        actualListView.setAdapter(wrapperAdapter);

        recyclerView.setScrollingWhileRefreshingEnabled(true);
        recyclerView.setOnRefreshListener(new PullToRefreshRecyclerView.RefreshListener() {
            @Override
            public void onRefresh() {
                // Clearing the cursor makes the response replace the list, and reset prepares the
                // footer for a new first page.
                orderStr = "";
                wrapperAdapter.reset();
                requestPlans();
            }

            @Override
            public void onLoadMore() {
                // Pages only when the wrapper allows it, and the footer's loading state starts
                // after the request is sent.
                if (wrapperAdapter.canLoadMore()) {
                    requestPlans();
                    wrapperAdapter.startLoading();
                }
            }
        });

    }

    private void stopRefreshDelayed() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs 550 ms after posting on a Handler for the current thread.
                recyclerView.setRefreshing();
            }
        }, 550);
    }

    /**
     * 先显示缓存的数据，再刷新
     */
    @Override
    protected void loadData() {
        // Same key that requestPlans writes, which it does only for the home modes.
        String planStr = cache.getValue("LocalInviteFragment" + type);
        if (planStr != null) {
            try {
                handlePlanResponse(new JSONObject(planStr));
                // The cached response stored its cursor, so orderStr is cleared to keep the next
                // request a first page.
                orderStr = "";
            } catch (JSONException e) {
                LogUtil.e(e.getMessage());
            }
        }
        stopRefreshDelayed();
    }

    @Override
    public void scrollToTop() {
        LogUtil.e(recyclerView + "");
        if (recyclerView != null)
            recyclerView.getRefreshableView().smoothScrollToPosition(0);
    }

    /**
     * Empty hook run at the end of onCreateView; being protected, it can be overridden by
     * subclasses.
     */
    protected void onListReady() {

    }

    protected void applySelectedTagStyle(TextView textView) {
        textView.setTextColor(getResources().getColor(R.color.talvivan_black_text4));
        textView.setBackgroundResource(R.drawable.bg_label_yellow);
    }

    protected void applyNormalTagStyle(TextView textView) {
        textView.setTextColor(getResources().getColor(R.color.talvivan_gray_text4));
        textView.setBackgroundResource(R.drawable.bg_label_white);
    }

    /**
     * The root background is switched between the list color and the empty-state color.
     */
    public void hideEmptyView() {
        emptyView.setVisibility(View.GONE);
        rootView.setBackgroundResource(R.color.background);
    }

    public void showEmptyView() {
        emptyView.setVisibility(View.VISIBLE);
        rootView.setBackgroundResource(R.color.tourpic_divider_gray);
    }


    public void refresh() {
        // Unlike refresh in HomeRecommendFragment, this does not check whether a refresh is
        // already running.
        if (getActivity() != null) {
            stopRefreshDelayed();
        }
    }

    /**
     * 加载更多，或者刷新
     */
    private void requestPlans() {
        LogUtil.e("request", "sendRequest() called");
        LogUtil.e("request", "theme= " + tipController.getSelectedTag());
        LogUtil.e("request", "sex= " + tipController.getSelectedFilter());
        LogUtil.e("request", "order= " + tipController.getSelectedSort());
        LogUtil.e("request", "orderStr= " + orderStr);

        // Only load-more requests are reported, once per cursor; first pages are not counted here.
        if (!orderStr.isEmpty() && !requestedMore.contains(orderStr)) {
            requestedMore.add(orderStr);
            com.umeng.analytics.MobclickAgent.onEvent(getActivity(), "V5_HOMEPAGE_PLAN_MORE_REQUEST");
        }

        // Captures the cursor sent with this request. Example: a load-more with "p2" is in flight
        // when a pull resets orderStr to "", so its reply is dropped, although the indicators are
        // still stopped.
        final String requestOrder = orderStr;
        JsonCallback callback = new JsonCallback() {
            @Override
            public void onResponse(int code, JSONObject data, String message) throws JSONException {

                recyclerView.onRefreshComplete();
                wrapperAdapter.stopLoading();
                // A response for a cursor that is no longer current is dropped.
                if (code == 0 && requestOrder.equals(orderStr)) {
                    //保存返回的数据
                    if (orderStr.isEmpty() && type != TYPE_INVITE && type != TYPE_LOCAL) { //搜索不保存缓存
                        cache.setValue("LocalInviteFragment" + type, data.toString());
                    }
                    handlePlanResponse(data);
                }
            }
        };

        if (type == TYPE_COMMON) {
            // Home requests send the tag as a string, while search passes it unchanged.
            dataLoader.listHomeInvites(tipController.getSelectedTag() + "", tipController.getSelectedFilter(), tipController.getSelectedSort(), orderStr, callback);
        } else if (type == TYPE_NEAR) {
            dataLoader.listLocalInvites(tipController.getSelectedTag() + "", tipController.getSelectedFilter(), tipController.getSelectedSort(), orderStr, callback);
        } else if (type == TYPE_INVITE || type == TYPE_LOCAL) {
            dataLoader.searchTextInvites(text, tipController.getSelectedTag(), tipController.getSelectedFilter(), tipController.getSelectedSort(), orderStr, callback);
        }
    }

    private void handlePlanResponse(JSONObject data) throws JSONException {
        // A first page clears the list and both id sets, while later pages append.
        if (orderStr.isEmpty()) {
            planList.clear();
            planIds.clear();
            requestedMore.clear();
        }

        LogUtil.json("planList", data);

        List<ActivityInfo> listTemp;

        if (data.has("InviteWrapperList")) {
            listTemp = CommonUtils.parseList(data.getString("InviteWrapperList"), ActivityInfo.class);
        } else {
            listTemp = new ArrayList<>();
        }

        // Size before appending, used for the no-more check and the insert range.
        int previousCount = planList.size();

        // Keeps only invites whose id is new. Example: 20 received with 5 already shown adds 15.
        for (int i = 0; i < listTemp.size(); i++) {
            if (!planIds.contains(listTemp.get(i).getInviteIuid())) {
                planIds.add(listTemp.get(i).getInviteIuid());
                planList.add(listTemp.get(i));
            }
        }

        // When no new ids were added, including on an empty first page, the no-more footer is
        // shown.
        if (previousCount == planList.size()) {
            wrapperAdapter.showNoMore();
        }

        // A first page or an empty page causes a full rebind. Otherwise only the appended range is
        // announced, starting at toOuterPosition(previousCount).
        if (orderStr.isEmpty() || listTemp.size() == 0) {
            wrapperAdapter.notifyDataSetChanged();
        } else {
            wrapperAdapter.notifyItemRangeInserted(wrapperAdapter.toOuterPosition(previousCount), planList.size() - previousCount);
        }

        // A response without OrderStr leaves the cursor unchanged, so the next load-more sends the
        // same cursor again.
        if (data.has("OrderStr")) {
            orderStr = data.getString("OrderStr");
        }
    }


}
