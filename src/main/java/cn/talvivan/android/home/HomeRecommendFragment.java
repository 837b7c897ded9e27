/*
 * Shows a pull-to-refresh feed with a header of recommendation blocks above a list of hot
 * activities, in a home or a local mode chosen by the type argument. loadData first replays the
 * cached first page and then puts the list into its refreshing state after a delay. A refresh
 * clears the cursor and calls requestData, whose callback caches first pages and passes the JSON
 * to applyRecommendData. That method replaces or extends recommendList and activityList, redraws
 * the header and notifies the LoadMoreAdapter that wraps RecommendAdapter. Header block
 * controllers are kept in entryMap so the local broadcast receiver can redraw a block when its
 * like state changes.
 */
package cn.talvivan.android.home;

import android.annotation.SuppressLint;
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

import cn.talvivan.callback.JsonCallback;
import cn.talvivan.callback.Refreshable;
import cn.talvivan.android.BaseFragment;
import cn.talvivan.android.R;
import cn.talvivan.android.controller.ActivityItemController;
import cn.talvivan.android.controller.HomeRecommendController;
import cn.talvivan.api.HomeApi;
import cn.talvivan.customui.PullToRefreshRecyclerView;
import cn.talvivan.customui.loadmore.HeaderFooterAdapter;
import cn.talvivan.customui.loadmore.BaseRecyclerAdapter;
import cn.talvivan.customui.loadmore.DividerDecoration;
import cn.talvivan.customui.loadmore.LoadMoreAdapter;
import cn.talvivan.model.HomeData;
import cn.talvivan.model.ActivityInfo;
import cn.talvivan.model.ActivityDetail;
import cn.talvivan.util.BroadcastHelper;
import cn.talvivan.util.CommonUtils;
import cn.talvivan.util.DialogUtil;
import com.umeng.analytics.MobclickAgent;
import cn.talvivan.util.LogUtil;
import cn.talvivan.util.RuntimeStore;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 推荐页面
 */
public class HomeRecommendFragment extends BaseFragment implements Refreshable {


    /**
     * Mode values stored under ARG_TYPE. TYPE_HOME requests paged recommendations with a cursor,
     * while TYPE_LOCAL requests local activities without one.
     */
    public static final int TYPE_HOME = 0;
    public static final int TYPE_LOCAL = 1;

    private static String ARG_TYPE = "type";

    protected PullToRefreshRecyclerView recyclerView;

    /**
     * This inner adapter is never set on the RecyclerView itself, only through wrapperAdapter, so
     * list notifications below go to the wrapper, which maps inner indexes with toOuterPosition.
     */
    private RecommendAdapter adapter;
    private LoadMoreAdapter wrapperAdapter;
    /**
     * Reset to null on each view creation, so that updateHeader inflates a fresh header and adds
     * it to the new wrapper built by setupList.
     */
    private View headerView;
    private View emptyView;


    private int type; //此fragment用于显示推荐(type=0)，还是显示本地活动(type=1)
    private RuntimeStore cache;

    /**
     * Paging cursor taken from the last response's OrderStr. While it is empty, the next response
     * is handled as a first page and replaces everything.
     */
    private String orderStr = "";

    private List<HomeData> recommendList = new ArrayList<>();
    /**
     * The same list object backs RecommendAdapter, so rows appended here appear once the wrapper
     * is notified.
     */
    private List<ActivityDetail> activityList = new ArrayList<>();
    private HomeApi dataLoader;


    private Map<String, RecommendEntry> entryMap = new HashMap<>(); //方便广播接收器找到对应的item，修改喜欢的值 key = 邀约或活动的ID

    /**
     * Title of the header's hot section. It is replaced whenever a response carries HotName, and
     * only TYPE_HOME shows it.
     */
    private String hotName = "HOT";

    /**
     * Auids already in activityList, used to drop repeats across pages. The set is cleared
     * together with the list on a first page.
     */
    private HashSet<String> activityIds = new HashSet<>();

    /**
     * Cursors whose load-more request has already been reported, so each page is counted at most
     * once.
     */
    private HashSet<String> requestedMore = new HashSet<>();

    private LocalBroadcastManager broadcastManager;
    private BroadcastReceiver receiver;

    public static HomeRecommendFragment newInstance(int type) {
        HomeRecommendFragment fragment = new HomeRecommendFragment();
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
            type = args.getInt(ARG_TYPE);
        }
        // Created once per fragment and reused for every refresh and page request.
        dataLoader = new HomeApi(getActivity());
        cache = RuntimeStore.getInstance(getActivity());


        // Registered here and unregistered in onDestroy, so the receiver lives for the whole
        // fragment, not just its view.
        broadcastManager = LocalBroadcastManager.getInstance(getActivity());
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();

                // Invite like change. The header block is found by invite id, and the new favored
                // flag and count are written into the shared ActivityInfo. When an extra is
                // absent, the current value is kept. The block's controller is then rebound.
                if ("intent_invite_praise_changed".equals(action)) {
                    String guid = intent.getStringExtra("extra_guid");
                    RecommendEntry entry = entryMap.get(guid);
                    if (entry != null) {
                        ActivityInfo invite = entry.activity;
                        int isFavored = intent.getIntExtra("extra_is_favored", invite.getInterestType());
                        int likeNum = intent.getIntExtra("extra_like_num", invite.getInvite().getInterestNum());
                        invite.setInterestType(isFavored);
                        invite.getInvite().setInterestNum(likeNum);

                        entry.controller.bindWithType(entry.data,type);
                        wrapperAdapter.notifyItemChanged(0);
                    }
                } else if ("intent_activ_praise_changed".equals(action)) {
                    String activityStr = intent.getStringExtra("extra_guid");
                    RecommendEntry entry = entryMap.get(activityStr);
                    if (entry != null) {
                        entry.activityItem.setInterestType(intent.getIntExtra("extra_is_favored", entry.activityItem.getInterestType()));
                        entry.activityItem.getActivity().setInterestNum(intent.getIntExtra("extra_like_num", entry.activityItem.getActivity().getInterestNum()));
                        entry.controller.bindWithType(entry.data,type);
                    }
                }
            }
        };
        BroadcastHelper.registerReceiver(broadcastManager, receiver, new String[]{"intent_invite_praise_changed", "intent_activ_praise_changed"});

    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_common_list, container, false);
        recyclerView = (PullToRefreshRecyclerView) view.findViewById(R.id.fragment_common_list);
        emptyView = view.findViewById(R.id.empty_view);

        // Cleared so that a header belonging to an earlier view is not reused. updateHeader then
        // rebuilds from recommendList and does nothing while that list is empty.
        headerView = null;
        setupList();
        updateHeader();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        DialogUtil.dismissDialog(getActivity());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate.
        broadcastManager.unregisterReceiver(receiver);
    }

    /**
     * Skips when the fragment is detached or a refresh is already running, so repeated calls don't
     * queue a second refresh.
     */
    public void refresh() {
        if (getActivity() != null && !recyclerView.isRefreshing()) {
            stopRefreshDelayed();
        }
    }

    private void setupList() {
        adapter = new RecommendAdapter(getActivity(), activityList);
        recyclerView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        RecyclerView actualListView = recyclerView.getRefreshableView();
        actualListView.setLayoutManager(new LinearLayoutManager(getActivity()));
        DividerDecoration divider = new DividerDecoration(getActivity());

        // Divider of height 1 with 12 of padding at each end; the units are whatever
        // DividerDecoration uses.
        divider.setDividerHeight(1);
        divider.setPaddingStart(12);
        divider.setPaddingEnd(12);
        actualListView.addItemDecoration(divider);
        // No animator, so full rebinds and range inserts apply without item animations.
        actualListView.setItemAnimator(null);

        wrapperAdapter = new LoadMoreAdapter(getActivity(), adapter);
        // The inner adapter keeps only a weak reference to this wrapper.
        adapter.setHeaderWrapper(wrapperAdapter);
        actualListView.setAdapter(wrapperAdapter);


        recyclerView.setScrollingWhileRefreshingEnabled(true);
        recyclerView.setOnRefreshListener(new PullToRefreshRecyclerView.RefreshListener() {
            @Override
            public void onRefresh() {
                // Clearing the cursor makes the coming response replace all lists rather than
                // append, and reset prepares the load-more footer for a new first page.
                orderStr = "";
                wrapperAdapter.reset();
                requestData();
            }

            @Override
            public void onLoadMore() {

            }
        });
    }

    private void requestData() {
        if (!orderStr.isEmpty()) {  //上拉才统计次数
            // Example: cursor "p2" is reported on its first load-more, and a retry with "p2" is
            // not. After a first page clears the set, "p2" would be reported again.
            if (!requestedMore.contains(orderStr)) {
                requestedMore.add(orderStr);
                MobclickAgent.onEvent(getActivity(), "V6_HOMEPAGE_RECM_MORE_REQUEST");
            }
        } else {
            MobclickAgent.onEvent(getActivity(), "V6_HOMEPAGE_RECM_REQUEST");
        }

        JsonCallback callback = new JsonCallback() {
            @Override
            public void onResponse(int code, JSONObject data, String message) throws JSONException {
                // Both indicators are stopped for every response code, before the data is
                // examined.
                recyclerView.onRefreshComplete();
                wrapperAdapter.stopLoading();
                if (code == 0) {
                    // Only first pages are cached, under a key per mode, so loadData can replay
                    // them on the next start.
                    if (orderStr.isEmpty()) {
                        cache.setValue("HomeRecommendFragment" + type, data.toString());
                    }
                    applyRecommendData(data);
                }
            }
        };

        // Only TYPE_HOME sends the cursor; the local request always asks for the same data.
        if (type == TYPE_HOME) {
            dataLoader.listRecommendedAll(orderStr, callback);
        } else if (type == TYPE_LOCAL) {
            dataLoader.listLocalActivities(callback);
        }
    }

    private void applyRecommendData(JSONObject data) {
        // Returns early once detached, since the header and views below need the activity.
        if (getActivity() == null || !isAdded())
            return;
        // A first page discards the lists and both id sets; later pages only append.
        if (orderStr.isEmpty()) {
            recommendList.clear();
            activityList.clear();
            activityIds.clear();
            requestedMore.clear();
        }
        LogUtil.json("rcmd", data);

        // Block count before appending, used below to tell whether this page added header blocks.
        int oldRcmdCount = recommendList.size();

        List<HomeData> listTemp;
        // Home responses carry HomeRcmdWrapperList and local ones LocalActivWrapperList. Both
        // parse to HomeData, and a response with neither list counts as empty.
        if (data.has("HomeRcmdWrapperList")) {
            listTemp = CommonUtils.parseList(data.optString("HomeRcmdWrapperList"), HomeData.class);
        } else if (data.has("LocalActivWrapperList")) {
            listTemp = CommonUtils.parseList(data.optString("LocalActivWrapperList"), HomeData.class);
        } else {
            listTemp = new ArrayList<>();
        }

        for (int i = 0; i < listTemp.size(); i++) {
            // Blocks with none of the five content fields set are dropped, so empty blocks never
            // reach the header.
            if (listTemp.get(i).getBannerList() != null
                    || listTemp.get(i).getThemeList() != null
                    || listTemp.get(i).getActivWrapperList() != null
                    || listTemp.get(i).getBanner() != null
                    || listTemp.get(i).getInviteWrapper() != null)
                recommendList.add(listTemp.get(i));
        }

        List<ActivityDetail> activitiesTemp;
        if (data.has("HotActivWrapperList")) {
            activitiesTemp = CommonUtils.parseList(data.optString("HotActivWrapperList"), ActivityDetail.class);
        } else {
            activitiesTemp = new ArrayList<>();
        }

        if (data.has("HotName")) {
            hotName = data.optString("HotName");
        }

        // The header is rebuilt on every first page, and on later pages only when blocks were
        // added. Example: going from 3 to 3 blocks skips the rebuild, while going from 3 to 5
        // rebuilds all five.
        if (orderStr.isEmpty() || (recommendList.size() > oldRcmdCount && recommendList.size() > 0)) {
            updateHeader();
        }

        int oldActCount = activityList.size();
        // A hot activity is appended only when its auid is new, so overlapping pages don't repeat
        // rows.
        for (ActivityDetail activity : activitiesTemp) {
            if (!activityIds.contains(activity.getAuid())) {
                activityList.add(activity);
                activityIds.add(activity.getAuid());
            }
        }

        // The empty view is decided only on first pages. On later pages the no-more footer appears
        // only when the raw hot list is empty; a page made entirely of duplicates does not trigger
        // it.
        if (orderStr.isEmpty()) {
            if (recommendList.size() == 0 && activityList.size() == 0) {
                showEmptyView();
            } else {
                hideEmptyView();
            }
        } else {
            if (activitiesTemp.size() == 0) {
                wrapperAdapter.showNoMore();
            }
        }

        if (orderStr.isEmpty()) {
            wrapperAdapter.notifyDataSetChanged();
        } else {
            // Only the new tail is announced, starting at the position returned by
            // toOuterPosition. For example, 10 activities before and 15 after gives a count of
            // 5.
            wrapperAdapter.notifyItemRangeInserted(wrapperAdapter.toOuterPosition(oldActCount), activityList.size() - oldActCount);
        }
        // optString gives an empty string when OrderStr is missing, so a response without a cursor
        // turns the next request into a first page.
        orderStr = data.optString("OrderStr");

        // The raw TopActivWrapperList text is handed to the store on every page, first or not.
        cache.setTopActivities(data.optString("TopActivWrapperList"));
    }

    private void stopRefreshDelayed() {
        // Waits 550 ms on a Handler for the current thread, then puts the pull-to-refresh view
        // into its refreshing state.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                recyclerView.setRefreshing();
            }
        }, 550);
    }

    /**
     * 先显示缓存的数据，再刷新
     */
    @Override
    protected void loadData() {
        // The cached first page is applied as if just received. orderStr is reset afterwards
        // because applyRecommendData stored the cached cursor, and the next real request must be a
        // first page. Unparsable cache text is logged and skipped.
        String recmdStr = cache.getValue("HomeRecommendFragment" + type);
        if (recmdStr != null) {
            try {
                applyRecommendData(new JSONObject(recmdStr));
                orderStr = "";
            } catch (Exception e) {
                LogUtil.e(e.getMessage());
            }
        }
        stopRefreshDelayed();
    }

    /**
     * 显示空白页面
     */
    public void showEmptyView() {
        emptyView.setVisibility(View.VISIBLE);
        ImageView emptyImage = (ImageView) emptyView.findViewById(R.id.empty_image);
        TextView emptyText = (TextView) emptyView.findViewById(R.id.empty_text);
        emptyImage.setImageResource(R.drawable.empty_common_img);
        emptyText.setText(R.string.empty_data);
    }

    @Override
    public void scrollToTop() {
        if (recyclerView != null)
            recyclerView.getRefreshableView().smoothScrollToPosition(0);
    }

    /**
     * 隐藏空白页面
     */
    public void hideEmptyView() {
        // INVISIBLE keeps the empty view's space in the layout, unlike GONE.
        emptyView.setVisibility(View.INVISIBLE);
    }

    @SuppressLint("InflateParams")
    private void updateHeader() {
        // With no blocks there is nothing to build, and any existing header keeps its old
        // contents.
        if (recommendList.size() == 0)
            return;

        LogUtil.e("setupHeader ! mRcmdList.size() = " + recommendList.size());
        // The header is inflated and added to the wrapper once per view; later calls reuse it.
        if (headerView == null) {
            headerView = LayoutInflater.from(getActivity()).inflate(R.layout.header_home_recommend, null);
            wrapperAdapter.addHeader(headerView);
        }
        LinearLayout layout = (LinearLayout) headerView.findViewById(R.id.rcmd_layout);
        // All children are removed and every block is inflated again, so each call creates new
        // controllers and overwrites their entryMap keys with the new entries.
        layout.removeAllViews();
        for (int i = 0; i < recommendList.size(); i++) {
            HomeData recommend = recommendList.get(i);

            bindRecommendItem(layout, recommend);

            // 类型 100 的横幅后面不加间隔
            if (recommend.getType() != 100) {
                layout.addView(new View(getActivity()),
                        new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT,
                                CommonUtils.dipToPx(getActivity(), 12)));
            }

        }
        TextView whatsHot = (TextView) headerView.findViewById(R.id.whats_hot);
        // TYPE_HOME shows the hot section title, and TYPE_LOCAL hides it entirely.
        if (type == TYPE_HOME) {
            whatsHot.setText(hotName);
        } else if (type == TYPE_LOCAL) {
            whatsHot.setVisibility(View.GONE);
        }

    }

    private void bindRecommendItem(LinearLayout layout, HomeData recommend) {
        // This local holds the block's item type and shadows the mode field. HOME mode goes to
        // addLocalItemView and LOCAL mode to addBannerItemView.
        int type = recommend.getType();
        if (this.type == TYPE_HOME) {
            addLocalItemView(layout, recommend, type, null);
        } else if (this.type == TYPE_LOCAL) {
            addBannerItemView(layout, recommend, type, null);
        }
    }

    /**
     * Item layout for LOCAL mode: type 100 is a banner list at a fixed 205 dp height, 101 is a
     * theme list and 102 is a standard item. itemView only holds the inflated view, and the caller
     * passes null.
     */
    private void addBannerItemView(LinearLayout layout, HomeData recommend, int type, View itemView) {
        switch (type) {
            case 100:
                itemView = LayoutInflater.from(getActivity()).inflate(R.layout.item_home_recommend_banner_list, layout, false);
                layout.addView(itemView, new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        CommonUtils.dipToPx(getActivity(), 205)));
                break;
            case 101:
                itemView = LayoutInflater.from(getActivity()).inflate(R.layout.item_home_recommend_theme_list, layout, false);
                layout.addView(itemView);
                break;
            case 102:
                itemView = LayoutInflater.from(getActivity()).inflate(R.layout.item_home_recommend, layout, false);
                layout.addView(itemView);
                break;
        }

        // One controller can back two entryMap entries, one for the block's invite and one for the
        // first activity in its list, so a like broadcast for either redraws the whole block.
        HomeRecommendController controller = new HomeRecommendController(getActivity(), itemView);
        if (recommend.getInviteWrapper() != null) {
            RecommendEntry entry = new RecommendEntry();
            entry.activity = recommend.getInviteWrapper();
            entry.controller = controller;
            entry.data = recommend;
            entryMap.put(recommend.getInviteWrapper().getInviteIuid(),entry);
        }
        if (recommend.getActivWrapperList() != null && recommend.getActivWrapperList().size() > 0) {
            RecommendEntry entry = new RecommendEntry();
            entry.activityItem = recommend.getActivWrapperList().get(0);
            entry.controller = controller;
            entry.data = recommend;
            entryMap.put(entry.activityItem.getAuid(), entry);
        }


        // Bound with the fragment mode, not the block's item type.
        controller.bindWithType(recommend,this.type);
    }

    /**
     * Item layout for HOME mode: types 1 to 5 use the standard item, 6 and 101 a 205 dp banner,
     * and 7 the theme list.
     */
    private void addLocalItemView(LinearLayout layout, HomeData recommend, int type, View itemView) {
        switch (type) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
                itemView = LayoutInflater.from(getActivity()).inflate(R.layout.item_home_recommend, layout, false);
                layout.addView(itemView);
                break;
            case 6:
            case 101:
                itemView = LayoutInflater.from(getActivity()).inflate(R.layout.item_home_recommend_banner, layout, false);
                layout.addView(itemView, new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        CommonUtils.dipToPx(getActivity(), 205)));
                break;
            case 7:
                itemView = LayoutInflater.from(getActivity()).inflate(R.layout.item_home_recommend_theme_list, layout, false);
                layout.addView(itemView);
                break;
            default:
        }

        // Registers the block in entryMap exactly as addBannerItemView does.
        HomeRecommendController controller = new HomeRecommendController(getActivity(), itemView);
        if (recommend.getInviteWrapper() != null) {
            RecommendEntry entry = new RecommendEntry();
            entry.activity = recommend.getInviteWrapper();
            entry.controller = controller;
            entry.data = recommend;
            entryMap.put(recommend.getInviteWrapper().getInviteIuid(),entry);
        }
        if (recommend.getActivWrapperList() != null && recommend.getActivWrapperList().size() > 0) {
            RecommendEntry entry = new RecommendEntry();
            entry.activityItem = recommend.getActivWrapperList().get(0);
            entry.controller = controller;
            entry.data = recommend;
            entryMap.put(entry.activityItem.getAuid(), entry);
        }

        controller.bindWithType(recommend,this.type);


    }

    /**
     * Links a block's like target to the controller and HomeData needed to redraw it. Each entry
     * sets only one of activity (an invite) or activityItem (an activity).
     */
    class RecommendEntry {
        ActivityInfo activity;
        ActivityDetail activityItem;
        HomeRecommendController controller;

        HomeData data;

    }

    class RecommendViewHolder extends RecyclerView.ViewHolder {

        ActivityItemController controller;

        public RecommendViewHolder(View itemView) {
            super(itemView);
        }
    }


    /**
     * Adapter over activityList in which every row uses one layout, with an ActivityItemController
     * created per holder and reused on each bind.
     */
    class RecommendAdapter extends BaseRecyclerAdapter<ActivityDetail> {

        private WeakReference<HeaderFooterAdapter> headerWrapperRef;

        public RecommendAdapter(Context context, List<ActivityDetail> mData) {
            super(context, mData);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(getActivity()).inflate(R.layout.item_home_commercial_plan, parent, false);
            RecommendViewHolder viewHolder = new RecommendViewHolder(itemView);
            viewHolder.controller = new ActivityItemController(context, itemView);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            RecommendViewHolder myHolder = (RecommendViewHolder) holder;

            ActivityDetail item = getItem(position);

            myHolder.controller.bindActivity(item);
        }

        /**
         * Held weakly so this adapter does not keep the wrapper alive.
         */
        public void setHeaderWrapper(HeaderFooterAdapter headerWrapper) {
            headerWrapperRef = new WeakReference<>(headerWrapper);
        }

        private void notifyItemChangedSafe(int index) {
            if (headerWrapperRef == null || headerWrapperRef.get() == null) {
                notifyItemChanged(index);
            } else {
                headerWrapperRef.get().notifyItemChanged(headerWrapperRef.get().toOuterPosition(index));
            }
        }
    }


}
