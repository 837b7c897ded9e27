/*
 * Shows a pull-to-refresh list made of a header of recommendation blocks built from HomeData,
 * followed by paged hot activity cards inside a LoadMoreAdapter. loadData first replays the cached
 * first-page response and then schedules a refresh. requestData fetches a page for the current
 * orderStr cursor, and handleResponse merges it into rcmdList and hotList, rebuilds the header and
 * notifies the wrapper. orderStr is shared paging state: empty means first page, and it is
 * replaced by the server's value after each response. Praise-change local broadcasts update header
 * blocks through praiseTags and hot cards through HotActivAdapter's own receiver.
 */
package cn.talvivan.android.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.talvivan.android.BaseFragment;
import cn.talvivan.android.TalvivanApp;
import cn.talvivan.android.R;
import cn.talvivan.android.controller.ActivCardController;
import cn.talvivan.android.controller.HomeRecommendController;
import cn.talvivan.callback.JsonCallback;
import cn.talvivan.callback.Refreshable;
import cn.talvivan.customui.PullToRefreshRecyclerView;
import cn.talvivan.customui.loadmore.BaseRecyclerAdapter;
import cn.talvivan.customui.loadmore.DividerDecoration;
import cn.talvivan.customui.loadmore.HeaderFooterAdapter;
import cn.talvivan.customui.loadmore.LoadMoreAdapter;
import cn.talvivan.model.ActivityDetail;
import cn.talvivan.model.ActivityInfo;
import cn.talvivan.model.HomeData;
import cn.talvivan.model.User;
import cn.talvivan.api.HomeApi;
import cn.talvivan.util.BroadcastHelper;
import cn.talvivan.util.CommonUtils;
import cn.talvivan.util.LogUtil;
import cn.talvivan.util.RuntimeStore;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: 首页推荐Fragment
 */
public class RecommendFragment extends BaseFragment implements Refreshable {
    /**
     * Page types passed to newInstance; pageType picks the request in requestData and the layouts
     * and controller binding used for header blocks.
     */
    public static final int TYPE_HOME = 0;//首页
    public static final int TYPE_CHANNEL = 1;//频道活动

    /**
     * Bundle key written by newInstance and read back in onCreate.
     */
    private static String ARG_TYPE = "type";
    protected PullToRefreshRecyclerView refreshView;
    private HomeApi homeRequest;

    private View emptyView;
    /**
     * Caches the raw first-page JSON under "HomeRecommendFragment" plus the page type, and stores
     * the top activities string from each response.
     */
    private RuntimeStore prefs;

    /**
     * Stays 0, which is TYPE_HOME, when the fragment has no arguments.
     */
    private int pageType;
    private ViewGroup rootView;

    /**
     * hotAdapter renders hotList; loadMoreWrapper wraps it to add the header and the load-more
     * footer; headerView is inflated lazily in setupHeader and added to the wrapper once per view
     * hierarchy.
     */
    private HotActivAdapter hotAdapter;
    private LoadMoreAdapter loadMoreWrapper;
    private View headerView;

    private LocalBroadcastManager broadcastManager;
    private BroadcastReceiver praiseReceiver;

    /**
     * Links one header block to its data so a praise broadcast can change the counts and rebind
     * the same controller. image is set for blocks with an invite wrapper, and activBrief for
     * blocks with activities.
     */
    class PraiseTag {
        //type是对应 bannerImage 还是ActivBrief
        ActivityInfo image;//banner 里的image的Image对象
        ActivityDetail activBrief;//ActivBrief 里的ActivBrief对象

        HomeRecommendController controller;
        HomeData wrapper;//wrapper

    }

    /**
     * 用来记录每个项目对应的类，用以点赞时更新adapter用
     * key : guid
     */
    private Map<String, PraiseTag> praiseTags = new HashMap<>();

    /**
     * 创建实例，类型：0->首页，1->活动
     * @param type 类型
     * @return RecommendFragment
     */
    public static RecommendFragment newInstance(int type) {
        // The type goes through arguments rather than a constructor so it is restored when the
        // system recreates the fragment.
        RecommendFragment fragment = new RecommendFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            pageType = args.getInt(ARG_TYPE);
        }

        homeRequest = new HomeApi(getActivity());

        prefs = RuntimeStore.getInstance(getActivity());

        broadcastManager = LocalBroadcastManager.getInstance(getActivity());

        // Registered in onCreate and unregistered in onDestroy, so it outlives view recreation and
        // updates header data through praiseTags.
        praiseReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if ("intent_invite_praise_changed".equals(action)) {
                    String guid = intent.getStringExtra("extra_guid");

                    //更新rcmd对点赞的接收
                    PraiseTag tag = praiseTags.get(guid);

                    if (tag != null) {
                        ActivityInfo image = tag.image;

                        // Each extra falls back to the current value, so a broadcast missing an
                        // extra leaves that field as it was.
                        int is_favored = intent.getIntExtra("extra_is_favored", image.getInterestType());
                        int like_num = intent.getIntExtra("extra_like_num", image.getInvite().getInterestNum());

                        image.setInterestType(is_favored);
                        image.getInvite().setInterestNum(like_num);

                        HomeRecommendController ac = tag.controller;
                        ac.bindWithType(tag.wrapper, pageType);

                        // The header block's views were already rebound through its controller;
                        // this also tells the wrapper that the first row changed.
                        loadMoreWrapper.notifyItemChanged(0);
                    }

                } else if ("intent_activ_praise_changed".equals(action)) {
                    //频道的点赞 监听
                    String guid = intent.getStringExtra("extra_guid");

                    PraiseTag tag = praiseTags.get(guid);

                    if (tag != null) {
                        ActivityDetail activBrief = tag.activBrief;

                        int is_favored = intent.getIntExtra("extra_is_favored", activBrief.getInterestType());
                        int like_num = intent.getIntExtra("extra_like_num", activBrief.getActivity().getInterestNum());

                        activBrief.setInterestType(is_favored);
                        activBrief.getActivity().setInterestNum(like_num);

                        HomeRecommendController ac = tag.controller;

                        // A zero count gets a fixed text; otherwise the count is prefixed to a
                        // fixed suffix, e.g. 3 gives "3" followed by the suffix.
                        if(like_num==0){
                            activBrief.setLikeDesc("\u65b0\u54c1\u4e0a\u67b6");
                        }else{
                            activBrief.setLikeDesc(like_num+"\u4eba\u611f\u5174\u8da3");
                        }
                        //下面这个for循环去除自己又取消点赞的情况
                        List<User> likeUserBriefs = activBrief.getInterestList();
                        // When not favoured, the first list entry equal to the current user is
                        // removed; when favoured (1), the current user is inserted at the front of
                        // the list.
                        if (is_favored != 1) {
                            for (int i = 0; i < likeUserBriefs.size(); i++) {
                                if (likeUserBriefs.get(i).equals(TalvivanApp.getInstance().getCurrentUser())) {
                                    likeUserBriefs.remove(i);
                                    break;
                                }
                            }
                        } else {
                            activBrief.getInterestList().add(0,TalvivanApp.getInstance().getCurrentUser());
                        }

                        ac.bindWithType(tag.wrapper, pageType);

                        loadMoreWrapper.notifyItemChanged(0);
                    }
                }
            }
        };
        // Both actions share one receiver, which tells them apart by the intent action.
        BroadcastHelper.registerReceiver(broadcastManager, praiseReceiver,
                new String[]{"intent_invite_praise_changed", "intent_activ_praise_changed"});
    }

    @Override
    public @Nullable View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Builds a new RecyclerView and wrapper each time the view is created; the data lists are
        // fragment fields and survive.
        View view = inflater.inflate(R.layout.fragment_common_list, container, false);
        refreshView = (PullToRefreshRecyclerView) view.findViewById(R.id.fragment_common_list);
        emptyView = view.findViewById(R.id.empty_view);
        rootView = (ViewGroup) view;

        setupRecyclerView();

        // Cleared because the old header belonged to the previous wrapper; setupHeader then
        // rebuilds it from any rcmdList data that is already loaded.
        headerView = null;
        setupHeader();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(getActivity());
    }

    /**
     * The hot adapter is recreated in every onCreateView, so its receiver is unregistered with the
     * old view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (hotAdapter != null) {
            broadcastManager.unregisterReceiver(hotAdapter.receiver);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        broadcastManager.unregisterReceiver(praiseReceiver);
    }

    /**
     * 触发刷新以获取网络数据
     */
    public void autoRefresh() {
        //判断是否在刷新
        if (getActivity() != null && !refreshView.isRefreshing()) {
            // Skipped while detached or already refreshing, so repeated calls do not stack
            // refreshes.
            startRefreshing();
        }
    }

    /**
     * Kept by reference: hotAdapter holds the same hotList object, so items added in
     * handleResponse show up once the wrapper is notified.
     */
    private List<HomeData> rcmdList = new ArrayList<>();
    private List<ActivityDetail> hotList = new ArrayList<>();

    private void setupRecyclerView() {
        hotAdapter = new HotActivAdapter(getActivity(), hotList);

        refreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

        RecyclerView recyclerView = refreshView.getRefreshableView();

        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        //添加间距
        DividerDecoration decoration = new DividerDecoration(getActivity());
        decoration.setDividerHeight(1);
        decoration.setPaddingStart(12);
        decoration.setPaddingEnd(12);
        recyclerView.addItemDecoration(decoration);
        //取消动画
        recyclerView.setItemAnimator(null);

        loadMoreWrapper = new LoadMoreAdapter(getActivity(), hotAdapter);
        // Gives the inner adapter the wrapper so it can turn its own positions into outer ones in
        // notifyActivChanged.
        hotAdapter.setWrapper(loadMoreWrapper);
        recyclerView.setAdapter(loadMoreWrapper);

        refreshView.setScrollingWhileRefreshingEnabled(true);

        refreshView.setOnRefreshListener(new PullToRefreshRecyclerView.RefreshListener() {
            @Override
            public void onRefresh() {
                // A pull resets the cursor and the footer, so the request fetches the first page
                // and handleResponse clears the old data.
                orderStr = "";
                loadMoreWrapper.reset();
                requestData();
            }

            @Override
            public void onLoadMore() {
            }
        });
    }

    /**
     * Paging cursor: empty means first page. handleResponse reads it to decide whether to clear or
     * append, then replaces it with "OrderStr" from the response, which optString makes empty when
     * that key is absent.
     */
    private String orderStr = "";

    /**
     * hotGuids holds the Auids already in hotList for de-duplication across pages;
     * requestedOrderStrs holds the cursors already reported to analytics, so a repeated page
     * request is counted once.
     */
    private HashSet<String> hotGuids = new HashSet<>();
    private HashSet<String> requestedOrderStrs = new HashSet<>();
    
    /**
     * 网络请求
     * 请求完直接加到list 里去
     */
    private void requestData() {
        if (orderStr.isEmpty()) {
            MobclickAgent.onEvent(getActivity(), "V5_HOMEPAGE_RECM_REQUEST");
        } else {
            if (!requestedOrderStrs.contains(orderStr)) {
                requestedOrderStrs.add(orderStr);
                MobclickAgent.onEvent(getActivity(), "V5_HOMEPAGE_RECM_MORE_REQUEST");
            }
        }

        final JsonCallback jsonResponse = new JsonCallback() {
            @Override
            public void onResponse(int code, JSONObject response, String msg) throws JSONException {

                // Both indicators stop for every result code; only code 0 changes data, so on a
                // failure the list stays as it was.
                refreshView.onRefreshComplete();
                loadMoreWrapper.stopLoading();
                if (code == 0) {
                    // Caches only first pages, per page type, so loadData can show them before the
                    // network answers.
                    if (orderStr.isEmpty()) { //如果是第一页,保存
                        prefs.setValue("HomeRecommendFragment" + pageType, response.toString());
                    }
                    handleResponse(response);
                }
            }
        };

        // The channel request takes no cursor, while the home request sends orderStr.
        if (pageType == TYPE_HOME) {
            homeRequest.listRecommendedAll(orderStr, jsonResponse);
        } else if (pageType == TYPE_CHANNEL) {
            homeRequest.listLocalActivities(jsonResponse);
        }

    }


    private void handleResponse(JSONObject response) throws JSONException {
        // Responses arriving after the fragment detached are dropped, since header building needs
        // the activity.
        if (getActivity() == null || !isAdded()) return;

        List<HomeData> rcmdWrappers = null;

        // A first page replaces everything, including requestedOrderStrs, so later cursors can be
        // counted by analytics again.
        if (orderStr.isEmpty()) {  //如果是第一页, 清空
            rcmdList.clear();
            hotList.clear();
            hotGuids.clear();
            requestedOrderStrs.clear();

        }
        LogUtil.json("rcmd", response);

        //记录下当前数据量
        int rcmdTop = rcmdList.size();

        // Home and channel responses carry the blocks under different keys; with neither key
        // present the page adds no blocks.
        if (response.has("HomeRcmdWrapperList")) {
            rcmdWrappers = CommonUtils.parseList(response.optString("HomeRcmdWrapperList"), HomeData.class);
        } else if (response.has("LocalActivWrapperList")) {
            rcmdWrappers = CommonUtils.parseList(response.optString("LocalActivWrapperList"), HomeData.class);
        } else {
            rcmdWrappers = new ArrayList<>();
        }

        //只添加有内容的项目
        for(int i=0;i<rcmdWrappers.size();i++){
            // A block is kept if at least one of the six content fields is non-null; blocks with
            // all of them null are dropped.
            if(rcmdWrappers.get(i).getBannerList() != null
                    ||rcmdWrappers.get(i).getBusinessAreaList() != null
                    ||rcmdWrappers.get(i).getActivWrapperList() != null
                    ||rcmdWrappers.get(i).getBanner() != null
                    ||rcmdWrappers.get(i).getThemeList() != null
                    ||rcmdWrappers.get(i).getInviteWrapper() != null
                    ){
                rcmdList.add(rcmdWrappers.get(i));
            }
        }


        List<ActivityDetail> reviewList = null;

        if (response.has("HotActivWrapperList")) {
            reviewList = CommonUtils.parseList(response.optString("HotActivWrapperList"), ActivityDetail.class);
        } else {
            reviewList = new ArrayList<>();
        }

        // When absent, the previous or default hotName is kept.
        if (response.has("HotName")) {
            hotName = response.optString("HotName");
        }

        // && binds tighter than ||: the header is rebuilt on every first page, even an empty one,
        // which clears it, and on a later page only if it added blocks, e.g. rcmdTop 3 growing to
        // 5.
        if (orderStr.isEmpty() || rcmdList.size() > rcmdTop && rcmdList.size() > 0) {
            setupHeader();
        }

        int reviewTop = hotList.size();

        // De-duplicates by Auid across pages: if page two returns A and B and A came on page one,
        // only B is added.
        for (ActivityDetail review : reviewList) {

            //去重
            if (!hotGuids.contains(review.getAuid())) {
                hotList.add(review);
                hotGuids.add(review.getAuid());
            }
        }


        //第一次请求
        if (orderStr.isEmpty()) {
            //如果第一次请求两个都没有数据
            if(rcmdList.size()==0  && hotList.size() == 0){
                showEmptyView();
            }else{
                hideEmptyView();
            }
        } else {

            // Only hot items decide the end: a later page with none shows the no-more footer,
            // whatever blocks it had.
            if(reviewList.size() == 0){ //如果请求下一页没有hot数据，没有更多
                loadMoreWrapper.showNoMore();
            }
        }



        //第一次请求
        if (orderStr.isEmpty()) {
            loadMoreWrapper.notifyDataSetChanged();
        } else {
            // Only the new hot rows are announced, shifted by the wrapper's header, e.g. hotList
            // going from 10 to 14 inserts 4 rows starting at toOuterPosition(10).
            loadMoreWrapper.notifyItemRangeInserted(loadMoreWrapper.toOuterPosition(reviewTop), hotList.size() - reviewTop);
        }

        //服务器返回
        orderStr = response.optString("OrderStr");

        //保存TopActivWrapperList
        prefs.setTopActivities(response.optString("TopActivWrapperList"));
    }


    /**
     * The no-argument Handler posts to the calling thread's looper, and setRefreshing runs 550 ms
     * later.
     */
    private void startRefreshing() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshView.setRefreshing();
            }
        }, 550);
    }


    /**
     * Shows cached data at once, then schedules a network refresh in every case.
     */
    @Override
    protected void loadData() {
        String str = prefs.getValue("HomeRecommendFragment" + pageType);

        // A missing cache goes straight to the refresh; a parse failure is only logged.
        if (str != null) {
            try {
                handleResponse(new JSONObject(str));
                // handleResponse has just set orderStr to the cached page's cursor; resetting it
                // makes the next request a first-page request.
                orderStr = "";

            } catch (Exception e) {
                LogUtil.e(e.getMessage());
            }
        }
        startRefreshing();
    }

    /**
     * Sets the image and the text each time it is shown, so the shared empty layout always carries
     * this fragment's content.
     */
    public void showEmptyView() {
        emptyView.setVisibility(View.VISIBLE);
        ImageView empty_image = (ImageView) emptyView.findViewById(R.id.empty_image);
        TextView empty_text = (TextView) emptyView.findViewById(R.id.empty_text);
        empty_image.setImageResource(R.drawable.empty_common_img);
        empty_text.setText(R.string.empty_data);
    }

    @Override
    public void scrollToTop() {
        // Null before onCreateView, when there is no list to scroll.
        if (refreshView != null) {
            refreshView.getRefreshableView().smoothScrollToPosition(0);
        }
    }

    public void hideEmptyView() {
        // INVISIBLE rather than GONE, so the empty view keeps its layout space.
        emptyView.setVisibility(View.INVISIBLE);
    }

    /**
     * Rebuilds every header row from rcmdList on each call; praiseTags entries for ids seen again
     * are replaced by ones pointing at the new controllers.
     */
    private void setupHeader() {
        // With no recommendations, no header is created at all, and an existing one is emptied.
        if (rcmdList.size() == 0) {
            if (headerView != null) {
                ((LinearLayout) headerView.findViewById(R.id.rcmd_layout)).removeAllViews();
            }
            return;
        }

        LogUtil.e("setupHeader ! mRcmdList.size() = " + rcmdList.size());

        // Inflated once and added to the wrapper's headers, so later calls only replace its rows.
        if (headerView == null) {
            headerView = LayoutInflater.from(getActivity()).inflate(R.layout.header_home_recommend, null);
            loadMoreWrapper.addHeader(headerView);
        }

        LinearLayout rcmdTypeList = (LinearLayout) headerView.findViewById(R.id.rcmd_layout);
        rcmdTypeList.removeAllViews();

        HomeData mRcmd = null;

        for (int i = 0; i < rcmdList.size(); i++) {

            mRcmd = rcmdList.get(i);

            addRcmdItem(rcmdTypeList, mRcmd);

            // Blocks of type 100 are followed directly by the next block; any other type gets a 12
            // dp blank spacer after it.
            if (mRcmd.getType() != 100) {
                rcmdTypeList.addView(new View(getActivity()),
                        new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                CommonUtils.dipToPx(getActivity(), 12)));
            }
        }

        TextView whatsHot = (TextView) headerView.findViewById(R.id.whats_hot);
        // The channel page hides the hot title, while the home page shows the server-given or
        // default name.
        if (pageType == TYPE_HOME) {
            whatsHot.setText(hotName);
        } else if (pageType == TYPE_CHANNEL) {
            whatsHot.setVisibility(View.GONE);
        }
    }

    /**
     * Used until a response carries "HotName".
     */
    private String hotName = "HOT"; //默认hot String

    /**
     * The view parameter is passed as null and assigned inside the chosen builder.
     */
    private void addRcmdItem(LinearLayout rcmdTypeList, HomeData mRcmd) {

        int type = mRcmd.getType();

        if (pageType == TYPE_HOME) {
            addHomeItem(rcmdTypeList, mRcmd, type, null);
        } else if (pageType == TYPE_CHANNEL) {
            addChannelItem(rcmdTypeList, mRcmd, type, null);
        }
    }

    /**
     * Types 100, 101 and 102 pick layouts, with 100 fixed at 205 dp high; for any other type no
     * row is added and view stays null when handed to the controller.
     */
    private void addChannelItem(LinearLayout rcmdTypeList, HomeData mRcmd, int type, View view) {
        switch (type) {
            case 100:
                view = LayoutInflater.from(getActivity()).inflate(R.layout.item_home_recommend_banner_list, rcmdTypeList, false);

                rcmdTypeList.addView(view, new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        CommonUtils.dipToPx(getActivity(), 205)));
                break;
            case 101:
                view = LayoutInflater.from(getActivity()).inflate(R.layout.item_home_recommend_theme_list, rcmdTypeList, false);

                rcmdTypeList.addView(view);
                break;
            case 102:
                view = LayoutInflater.from(getActivity()).inflate(R.layout.item_home_recommend, rcmdTypeList, false);
                rcmdTypeList.addView(view);
                break;

        }

        // Tags are keyed by the invite's Iuid and the first activity's Auid, matching the guid
        // extra of the two broadcast actions; one block can hold both tags on the same controller.
        HomeRecommendController rc = new HomeRecommendController(getActivity(), view);
        if (mRcmd.getInviteWrapper() != null) {
            PraiseTag tag = new PraiseTag();
            tag.image = mRcmd.getInviteWrapper();
            tag.controller = rc;
            tag.wrapper = mRcmd;
            praiseTags.put(mRcmd.getInviteWrapper().getInviteIuid(), tag);
        }
        if (mRcmd.getActivWrapperList() != null && mRcmd.getActivWrapperList().size() > 0) {
            PraiseTag tag = new PraiseTag();
            tag.activBrief = mRcmd.getActivWrapperList().get(0);//只取第一个activbrief
            tag.controller = rc;
            tag.wrapper = mRcmd;
            praiseTags.put(tag.activBrief.getAuid(), tag);
        }
        rc.bindWithType(mRcmd, pageType);

    }

    /**
     * Types 1 to 5 use the plain item layout, 6 and 101 use the 205 dp banner, and 7 uses the
     * theme list; for other types view stays null.
     */
    private void addHomeItem(LinearLayout rcmdTypeList, HomeData mRcmd, int type, View view) {
        switch (type) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
                view = LayoutInflater.from(getActivity()).inflate(R.layout.item_home_recommend, rcmdTypeList, false);
                rcmdTypeList.addView(view);
                break;
            case 6:
            case 101:
                view = LayoutInflater.from(getActivity()).inflate(R.layout.item_home_recommend_banner, rcmdTypeList, false);
                rcmdTypeList.addView(view, new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        CommonUtils.dipToPx(getActivity(), 205)));
                break;
            case 7:
                view = LayoutInflater.from(getActivity()).inflate(R.layout.item_home_recommend_theme_list, rcmdTypeList, false);
                rcmdTypeList.addView(view);
                break;

        }

        // Same tag registration as the channel builder, so praise broadcasts reach home blocks
        // too.
        HomeRecommendController rc = new HomeRecommendController(getActivity(), view);
        if (mRcmd.getInviteWrapper() != null) {
            PraiseTag tag = new PraiseTag();
            tag.image = mRcmd.getInviteWrapper();
            tag.controller = rc;
            tag.wrapper = mRcmd;
            praiseTags.put(mRcmd.getInviteWrapper().getInviteIuid(), tag);
        }
        if (mRcmd.getActivWrapperList() != null && mRcmd.getActivWrapperList().size() > 0) {
            PraiseTag tag = new PraiseTag();
            tag.activBrief = mRcmd.getActivWrapperList().get(0);//只取第一个activbrief
            tag.controller = rc;
            tag.wrapper = mRcmd;
            praiseTags.put(tag.activBrief.getAuid(), tag);
        }
        rc.bindWithType(mRcmd, pageType);
    }

    /**
     * Adapter for the hot cards over the fragment's hotList. Its own receiver is registered when
     * the adapter is attached to a RecyclerView and unregistered when it is detached, and also by
     * the fragment in onDestroyView.
     */
    class HotActivAdapter extends BaseRecyclerAdapter<ActivityDetail> {

        private BroadcastReceiver receiver;
        private LocalBroadcastManager broadcastManager;
        private WeakReference<HeaderFooterAdapter> wrapperRef;

        public HotActivAdapter(Context context, final List<ActivityDetail> reviews) {
            super(context, reviews);
            broadcastManager = LocalBroadcastManager.getInstance(context);

            receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    String action = intent.getAction();
                    if ("intent_activ_praise_changed".equals(action)) {

                        String guid = intent.getStringExtra("extra_guid");

                        // Every matching card is updated, but a matching card whose activity type
                        // is 6 ends the scan with no change.
                        for (int i = 0; i < reviews.size(); i++) {
                            ActivityDetail review = reviews.get(i);

                            if (review == null) {
                                continue;
                            }
                            if (review != null && review.getAuid().equals(guid)) {
                                if (review.getActivity().getType() == 6) {
                                    return;
                                }
                                int is_favored = intent.getIntExtra("extra_is_favored", review.getInterestType());
                                int like_num = intent.getIntExtra("extra_like_num", review.getActivity().getInterestNum());

                                review.setInterestType(is_favored);
                                review.getActivity().setInterestNum(like_num);

                                // Same description and interest-list rules as the fragment's
                                // channel receiver.
                                if(like_num==0){
                                    review.setLikeDesc("\u65b0\u54c1\u4e0a\u67b6");
                                }else{
                                    review.setLikeDesc(like_num+"\u4eba\u611f\u5174\u8da3");
                                }
                                //下面这个for循环去除自己又取消点赞的情况
                                List<User> likeUserBriefs = review.getInterestList();
                                if (is_favored != 1) {
                                    for (int iii = 0; iii < likeUserBriefs.size(); iii++) {
                                        if (likeUserBriefs.get(iii).equals(TalvivanApp.getInstance().getCurrentUser())) {
                                            likeUserBriefs.remove(iii);
                                            break;
                                        }
                                    }
                                } else {
                                    review.getInterestList().add(0,TalvivanApp.getInstance().getCurrentUser());
                                }

                                // Goes through the wrapper so the notified position accounts for
                                // the header row.
                                notifyActivChanged(i);
                            }
                        }
                    }
                }
            };

        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // One view type: every hot card uses this layout with one ActivCardController made per
            // holder and reused on each bind.
            View v = LayoutInflater.from(getActivity()).inflate(R.layout.item_home_commercial_plan, parent, false);
            ActivViewHolder holder = new ActivViewHolder(v);
            holder.controller = new ActivCardController(this.context, v);
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ActivViewHolder vh = (ActivViewHolder) holder;
            ActivityDetail review = getItem(position);
            vh.controller.bindActiv(review);
        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            super.onAttachedToRecyclerView(recyclerView);
            BroadcastHelper.registerReceiver(broadcastManager, receiver, new String[]{"intent_activ_praise_changed"});
        }

        public void setWrapper(HeaderFooterAdapter headerAndFooterWrapper) {
            // Weak, so this adapter does not keep the wrapper alive.
            wrapperRef = new WeakReference<>(headerAndFooterWrapper);
        }

        @Override
        public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
            super.onDetachedFromRecyclerView(recyclerView);
            if (receiver != null) {
                broadcastManager.unregisterReceiver(receiver);
            }
        }

        private void notifyActivChanged(int position) {
            // Inner position plus the wrapper's offset gives the outer row; if the wrapper is
            // gone, the adapter notifies itself.
            if (wrapperRef != null && wrapperRef.get() != null) { //转换为外层adapter中的位置
                wrapperRef.get().notifyItemChanged(wrapperRef.get().toOuterPosition(position));
            } else {
                notifyItemChanged(position);
            }
        }
    }


    /**
     * Carries the card controller so binding only passes new data to views that already exist.
     */
    class ActivViewHolder extends RecyclerView.ViewHolder {
        ActivCardController controller;
        public ActivViewHolder(View itemView) {
            super(itemView);
        }
    }
}
