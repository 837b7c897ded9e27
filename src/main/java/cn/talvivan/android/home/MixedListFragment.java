/*
 * Shows a paged feed that mixes activities, invitations and photos, fetched page by page with a
 * cursor the server returns. A pull-down resets the cursor and calls loadData, and load-more calls
 * it with the current cursor. The callback drops replies that were requested under an older
 * cursor, and handleResponse turns each FocusLiveWrapperList entry into MixedItem objects, skips
 * keys already shown, and either replaces or extends the list. After each accepted page the
 * red-dot counts are fetched, stored in TalvivanApp and broadcast. MixedListAdapter works on the
 * same items list: it picks a layout and controller per item type and listens for local broadcasts
 * that change like and comment counts in place.
 */
package cn.talvivan.android.home;

import android.app.Activity;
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

import cn.talvivan.callback.JsonCallback;
import cn.talvivan.android.BaseFragment;
import cn.talvivan.android.TalvivanApp;
import cn.talvivan.android.R;
import cn.talvivan.android.controller.ActivityItemController;
import cn.talvivan.android.controller.InvitationController;
import cn.talvivan.android.controller.TourPicCardController;
import cn.talvivan.api.TalvivanApi;
import cn.talvivan.api.HomeApi;
import cn.talvivan.customui.PullToRefreshRecyclerView;
import cn.talvivan.customui.loadmore.BaseRecyclerAdapter;
import cn.talvivan.customui.loadmore.DividerDecoration;
import cn.talvivan.customui.loadmore.LoadMoreAdapter;
import cn.talvivan.model.ActivityInfo;
import cn.talvivan.model.FeedItem;
import cn.talvivan.model.ActivityDetail;
import cn.talvivan.model.UserStats;
import cn.talvivan.util.BroadcastHelper;
import cn.talvivan.util.CommonUtils;
import cn.talvivan.util.LogUtil;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MixedListFragment extends BaseFragment {
    public static final String ARG_CATEGORY = "category";
    public static final String ARG_UUID = "uuid";

    /**
     * Stored as MixedItem.type and compared in the adapter with VIEW_TYPE_PLAN and
     * VIEW_TYPE_INVITATION, so these values double as view types.
     */
    public static final int TYPE_ACTIVITY = 1;
    public static final int TYPE_OTHER = 2;

    /**
     * Read from the arguments; only TYPE_OTHER makes loadData send a request and later fetch
     * red-dot counts.
     */
    private int category;
    private HomeApi cacheStore;
    private TalvivanApi apiService;

    private ViewGroup rootView;
    protected PullToRefreshRecyclerView refreshLayout;
    private View emptyView;

    private MixedListAdapter adapter;
    private LoadMoreAdapter wrapperAdapter;
    private String uuid;

    /**
     * Shared by reference with MixedListAdapter and its broadcast receiver, which read it and
     * update entries in place.
     */
    private List<MixedItem> items;
    /**
     * Holds the MixedItem.getKey value of every entry in items, so a page that repeats earlier
     * entries adds only the new ones; it is cleared together with items.
     */
    private HashSet<String> itemKeys;
    /**
     * Cursor for the next page, taken from the last reply's OrderStr; when it is empty, the next
     * reply is a first page that replaces the list.
     */
    private String orderStr = "";

    /**
     * VIEW_TYPE_TOUR_PIC is set directly by MixedItem's photo constructor, while values 1 and 2
     * reach items through TYPE_ACTIVITY and TYPE_OTHER.
     */
    private static final int VIEW_TYPE_PLAN = 1;
    private static final int VIEW_TYPE_INVITATION = 2;
    private static final int VIEW_TYPE_TOUR_PIC = 3;
    private LocalBroadcastManager broadcastManager;

    public MixedListFragment() {
        items = new ArrayList<MixedItem>();
        itemKeys = new HashSet<String>();
    }

    public static MixedListFragment newInstance(int category) {
        // Delegates with a null uuid.
        return newInstance(category, null);
    }

    /**
     * onCreate reads the arguments bundle without a null check, so the fragment has to be created
     * through one of these factories.
     */
    public static MixedListFragment newInstance(int category, String uuid) {
        MixedListFragment fragment = new MixedListFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_CATEGORY, category);
        args.putString(ARG_UUID, uuid);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        category = getArguments().getInt(ARG_CATEGORY);
        uuid = getArguments().getString(ARG_UUID);
        broadcastManager = LocalBroadcastManager.getInstance(getActivity());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // onAttach runs before onCreate, so both clients exist before any request is made.
        cacheStore = new HomeApi(context);
        apiService = new TalvivanApi(context);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_common_list, container, false);

        refreshLayout = (PullToRefreshRecyclerView) view.findViewById(R.id.fragment_common_list);
        emptyView = view.findViewById(R.id.empty_view);
        rootView = (ViewGroup) view;

        initList();
        return view;
    }

    @Override
    public void onDestroyView() {
        // Detaching the adapter lets it unregister its receiver before the view goes away.
        if (refreshLayout != null) refreshLayout.getRefreshableView().setAdapter(null);
        super.onDestroyView();
    }

    private void initList() {
        adapter = new MixedListAdapter(getActivity(), items);
        // The RecyclerView only sees the wrapper, so every notify call on the list goes through
        // wrapperAdapter.
        wrapperAdapter = new LoadMoreAdapter(getActivity(), adapter);
        refreshLayout.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        RecyclerView listView = refreshLayout.getRefreshableView();
        listView.setLayoutManager(new LinearLayoutManager(getActivity()));
        DividerDecoration decoration = new DividerDecoration(getActivity());
        decoration.setDividerHeight(12);
        listView.addItemDecoration(decoration);
        listView.setItemAnimator(null);
        listView.setAdapter(wrapperAdapter);
        refreshLayout.setScrollingWhileRefreshingEnabled(true);
        refreshLayout.setOnRefreshListener(new PullToRefreshRecyclerView.RefreshListener() {
            @Override
            public void onRefresh() {
                // Clearing the cursor first makes handleResponse treat the reply as a first page,
                // and makes any older page request still in flight fail the cursor check in
                // loadData.
                orderStr = "";
                wrapperAdapter.reset();
                loadData();
            }

            @Override
            public void onLoadMore() {
                // After showNoMore, canLoadMore stops further page requests.
                if (wrapperAdapter.canLoadMore()) {
                    loadData();
                    // startLoading is called after loadData has sent the request off.
                    wrapperAdapter.startLoading();
                }
            }
        });
    }

    protected void loadData() {
        // Cursor at request time, compared in the callback with the cursor at reply time. For
        // example, a page requested with "abc" may return after a pull-down has reset orderStr to
        // "": because "abc" is not "", that reply is ignored, while the refresh reply, sent with
        // "", is accepted.
        final String requestOrder = orderStr;
        JsonCallback callback = new JsonCallback() {
            @Override
            public void onResult(int code, JSONObject response, String message)
                    throws JSONException {
                // The spinner and the wrapper's loading state stop for every reply, including
                // failed and dropped ones.
                refreshLayout.onRefreshComplete();
                wrapperAdapter.stopLoading();

                // A page asked for before a refresh is dropped.
                if (code == 0 && requestOrder.equals(orderStr)) {
                    handleResponse(response);

                    // Red-dot counts are fetched again after each accepted page.
                    if (category == TYPE_OTHER) {
                        loadRedDot();
                    }
                }
            }
        };

        if (category == TYPE_OTHER) {
            apiService.getFocusList(orderStr, callback);
        }
    }

    /**
     * getJSONArray and getString throw JSONException when FocusLiveWrapperList or OrderStr is
     * missing, and the exception leaves onResult; if only OrderStr is missing, the items already
     * added stay and the cursor keeps its old value.
     */
    private void handleResponse(JSONObject response) throws JSONException {
        // 若当前fragment不在activity中而又收到了数据，则直接返回
        if (getActivity() == null || !isAdded()) return;

        if (items == null) return;

        // An empty order string means the first page, so the old items are dropped
        if (orderStr.isEmpty()) {
            items.clear();
            itemKeys.clear();
        }

        LogUtil.json("MixedList", response);

        List<MixedItem> newItems = new ArrayList<MixedItem>();
        JSONArray itemsJson = response.getJSONArray("FocusLiveWrapperList");
        // Each entry can carry any of the three wrappers and gives one item per wrapper present,
        // in the order activity, invitation, photo; an entry with ActivWrapper and PhotoWrapper
        // becomes two items, and an entry with none is skipped.
        for (int i = 0; i < itemsJson.length(); i++) {
            JSONObject item = itemsJson.getJSONObject(i);

            if (item.has("ActivWrapper")) {
                ActivityDetail data = CommonUtils.fromJson(item.getString("ActivWrapper"), ActivityDetail.class);
                newItems.add(new MixedItem(data));
            }

            if (item.has("InviteWrapper")) {
                ActivityInfo data = CommonUtils.fromJson(item.getString("InviteWrapper"), ActivityInfo.class);
                newItems.add(new MixedItem(data));
            }

            if (item.has("PhotoWrapper")) {
                FeedItem data = CommonUtils.fromJson(item.getString("PhotoWrapper"), FeedItem.class);
                newItems.add(new MixedItem(data));
            }
        }

        // The end of the feed is signalled only when a later page returns no entries at all; a
        // page made only of duplicates appends nothing but leaves load-more on.
        if (!orderStr.isEmpty() && newItems.size() == 0) {
            CommonUtils.showToast(getActivity(), R.string.no_more);
            wrapperAdapter.showNoMore();
        }

        // Marks where this page's new items begin. For example, with 10 items shown and a page of
        // 5 of which 2 are duplicates, 3 items are appended and the wrapper is told of 3
        // insertions starting at toOuterPosition(10).
        int startPos = items.size();
        for (MixedItem item : newItems) {
            if (!itemKeys.contains(item.getKey())) {
                items.add(item);
                itemKeys.add(item.getKey());
            }
        }

        // A first page has replaced the list, so the whole data set is announced; later pages
        // announce only the appended range.
        if (orderStr.isEmpty()) {
            wrapperAdapter.notifyDataSetChanged();
        } else {
            wrapperAdapter.notifyItemRangeInserted(wrapperAdapter.toOuterPosition(startPos), items.size() - startPos);
        }

        // The cursor is updated last because the isEmpty checks above must see the cursor the page
        // was requested with.
        orderStr = response.getString("OrderStr");
    }

    private void stopRefreshDelayed() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshLayout.setRefreshing();
            }
        }, 550);
    }

    /**
     * This is BaseFragment's refresh hook, not the list's pull listener; it only schedules
     * setRefreshing on the list 550 ms later.
     */
    @Override
    protected void onRefresh() {
        stopRefreshDelayed();
    }

    /**
     * On success the counts are stored in TalvivanApp and a local broadcast is sent, so other screens
     * can pick up the new values.
     */
    private void loadRedDot() {
        apiService.getRedDot(new JsonCallback() {
            @Override
            public void onResult(int errcode, JSONObject messages, String description)
                    throws JSONException {
                // A non-zero errcode leaves the stored counts unchanged and sends no broadcast.
                if (errcode == 0) {
                    String str = messages.toString();
                    // The whole reply object is mapped onto UserStats, so its top-level fields
                    // supply the counts logged below.
                    UserStats redinfo = CommonUtils.fromJson(str, UserStats.class);
                    LogUtil.log("RedDot",
                            "FocusNum:" + redinfo.getFocusNum());
                    LogUtil.log("RedDot",
                            "FocusContent:" + redinfo.getFocusContent());
                    LogUtil.log("RedDot",
                            "FocusTime:" + redinfo.getFocusTime());
                    LogUtil.log("RedDot", "NotifyNum:" + redinfo.getNotifyNum());
                    LogUtil.log("RedDot",
                            "NotifyContent:" + redinfo.getNotifyContent());
                    LogUtil.log("RedDot",
                            "NotifyTime:" + redinfo.getNotifyTime());
                    LogUtil.log("RedDot", "MsgNum:" + redinfo.getMsgNum());
                    LogUtil.log("RedDot", "MyselfNum:" + redinfo.getMyselfNum());

                    TalvivanApp.setRedDotInfo(redinfo);
                    BroadcastHelper.sendReddotUpdated(broadcastManager);
                }
            }
        });
    }

    /**
     * One entry of the mixed feed; each constructor sets exactly one of activ, tourPic or invite,
     * together with the matching type that the adapter uses as the view type.
     */
    class MixedItem {
        int type;

        ActivityDetail activ;
        FeedItem tourPic;
        ActivityInfo invite;

        public MixedItem(ActivityDetail activ) {
            type = TYPE_ACTIVITY;
            this.activ = activ;
        }

        public MixedItem(FeedItem tourPic) {
            type = VIEW_TYPE_TOUR_PIC;
            this.tourPic = tourPic;
        }

        public MixedItem(ActivityInfo item) {
            type = TYPE_OTHER;
            invite = item;
        }

        /**
         * Chooses the key by which payload is set, checking the invitation's iuid first, then the
         * photo's puid, then the activity's auid; keys of all three kinds share itemKeys, and an
         * item with no payload yields null.
         */
        public String getKey() {
            return invite != null ? invite.getInviteIuid() : (tourPic != null ? tourPic.getPhoto().getPuid() :
                    (activ != null ? activ.getAuid() : null));
        }
    }

    /**
     * Adapter over the fragment's items list; the RecyclerView reaches it only through
     * wrapperAdapter.
     */
    class MixedListAdapter extends BaseRecyclerAdapter<MixedItem> {

        private LocalBroadcastManager broadcastManager;
        private BroadcastReceiver receiver;

        public MixedListAdapter(Context context, List<MixedItem> data) {
            super(context, data);
            broadcastManager = LocalBroadcastManager.getInstance(context);
            // Keeps like and comment counters in sync with changes broadcast by other screens
            receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    String action = intent.getAction();
                    // Matches the invitation by iuid and stops at the first hit; missing extras
                    // default to the current values, so an intent that carries only
                    // extra_is_favored keeps the like count unchanged.
                    if ("intent_invite_praise_changed".equals(action)) {
                        String _guid = intent.getStringExtra("extra_guid");
                        for (int i = 0; i < items.size(); i++) {
                            ActivityInfo invite = items.get(i).invite;
                            if (invite == null || invite.getInviteIuid() == null || !invite.getInviteIuid().equals(_guid)) continue;

                            int isFavored = intent.getIntExtra("extra_is_favored", invite.getInterestType());
                            int likeNum = intent.getIntExtra("extra_like_num", invite.getInvite().getInterestNum());
                            invite.setInterestType(isFavored);
                            invite.getInvite().setInterestNum(likeNum);
                            notifyItemAt(i);
                            break;
                        }
                    } else if ("intent_tourpic_comment_changed".equals(action)) {
                        String _guid = intent.getStringExtra("extra_guid");
                        // Intents without extra_guid are ignored; every photo whose puid matches
                        // is updated, and a count of -1 leaves the stored number as it is.
                        if (_guid != null) {
                            synchronized (items) {
                                for (int i = 0; i < items.size(); i++) {
                                    FeedItem tour = items.get(i).tourPic;
                                    if (tour == null || !_guid.equals(tour.getPhoto().getPuid())) continue;
                                    int count = intent.getIntExtra("extra_comment_count", tour.getPhoto().getCommentNum());
                                    if (count != -1) tour.getPhoto().setCommentNum(count);
                                    notifyItemAt(i);
                                }
                            }
                        }
                    } else if ("intent_tourpic_praise_changed".equals(action)) {
                        String _guid = intent.getStringExtra("extra_guid");
                        if (_guid != null) {
                            synchronized (items) {
                                for (int i = 0; i < items.size(); i++) {
                                    FeedItem tour = items.get(i).tourPic;
                                    if (tour == null || !_guid.equals(tour.getPhoto().getPuid())) continue;
                                    // Same rules as the comment case: an absent extra defaults to
                                    // the current value, and -1 in either extra keeps that field
                                    // unchanged.
                                    int isLike = intent.getIntExtra("extra_is_like", tour.getLikeType());
                                    int likeNum = intent.getIntExtra("extra_like_num", tour.getPhoto().getLikeNum());
                                    if (isLike != -1) tour.setLikeType(isLike);
                                    if (likeNum != -1) tour.getPhoto().setLikeNum(likeNum);
                                    notifyItemAt(i);
                                }
                            }
                        }
                    } else if ("intent_plan_comment_changed".equals(action)) {
                        // Matches invitation items by iuid and updates their comment count;
                        // activity items are not touched by this action.
                        String _guid = intent.getStringExtra("extra_guid");
                        if (_guid != null) {
                            synchronized (items) {
                                for (int i = 0; i < items.size(); i++) {
                                    ActivityInfo invite = items.get(i).invite;
                                    if (invite == null || !_guid.equals(invite.getInviteIuid())) continue;
                                    int count = intent.getIntExtra("extra_comment_count", invite.getInvite().getCommentNum());
                                    if (count != -1) invite.getInvite().setCommentNum(count);
                                    notifyItemAt(i);
                                }
                            }
                        }
                    }
                }
            };
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                int viewType) {
            // An unrecognised view type leaves holder null.
            RecyclerView.ViewHolder holder = null;
            if (viewType == VIEW_TYPE_INVITATION) {
                View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_invitation,
                        parent, false);
                holder = new InvitationViewHolder(view);
                ((InvitationViewHolder)holder).controller =
                        new InvitationController(context, view);
            } else if (viewType == VIEW_TYPE_PLAN) {
                View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_home_commercial_plan,
                        parent, false);
                holder = new CommercialPlanViewHolder(view);
                ((CommercialPlanViewHolder)holder).controller =
                        new ActivityItemController(context, view);
            } else if (viewType == VIEW_TYPE_TOUR_PIC) {
                View view = LayoutInflater.from(context).inflate(R.layout.item_tour_pic_list,
                        parent, false);
                // TourPicCardController takes an Activity, so the adapter's context must be one;
                // initList constructs the adapter with getActivity().
                holder = new TourPicViewHolder(view);
                ((TourPicViewHolder)holder).controller =
                        new TourPicCardController(view, (Activity) context, 0);
            }
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder,
                int position) {
            int type = getItemViewType(position);
            MixedItem item = getItem(position);
            // Each branch reads the payload that matches the type: type 1 holds activ, type 2
            // holds invite and type 3 holds tourPic.
            if (type == VIEW_TYPE_INVITATION) {
                InvitationViewHolder invitationHolder = (InvitationViewHolder) holder;
                ActivityInfo invitation = item.invite;
                invitationHolder.controller.bindData(invitation);
            } else if (type == VIEW_TYPE_PLAN) {
                CommercialPlanViewHolder itemHolder = (CommercialPlanViewHolder) holder;
                ActivityDetail itemData = item.activ;
                itemHolder.controller.bindActivity(itemData);
            } else if (type == VIEW_TYPE_TOUR_PIC) {
                TourPicViewHolder tourPicHolder = (TourPicViewHolder) holder;
                FeedItem tourPic = item.tourPic;
                tourPicHolder.controller.bind(tourPic);
            }
        }

        @Override
        public int getItemViewType(int position) {
            MixedItem item = getItem(position);
            // Returns MixedItem.type unchanged, which is why TYPE_ACTIVITY and TYPE_OTHER must
            // keep the values of VIEW_TYPE_PLAN and VIEW_TYPE_INVITATION.
            return item.type;
        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            super.onAttachedToRecyclerView(recyclerView);
            // Registers for the four actions handled in onReceive; onDetachedFromRecyclerView
            // unregisters the receiver, so the counters follow broadcasts only while the adapter
            // is attached.
            BroadcastHelper.registerReceiver(broadcastManager, receiver,
                    new String[]{"intent_invite_praise_changed", "intent_tourpic_comment_changed",
                    "intent_tourpic_praise_changed", "intent_plan_comment_changed"});
        }

        @Override
        public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
            super.onDetachedFromRecyclerView(recyclerView);
            if (receiver != null) broadcastManager.unregisterReceiver(receiver);
        }

        private void notifyItemAt(int position) {
            // Rows are counted by the wrapper, so the receiver's inner index i is mapped with
            // toOuterPosition(i) before the change is announced.
            wrapperAdapter.notifyItemChanged(wrapperAdapter.toOuterPosition(position));
        }
    }

    /**
     * Each holder's controller is assigned in onCreateViewHolder right after the holder is built,
     * and onBindViewHolder passes the item's data to it.
     */
    class InvitationViewHolder extends RecyclerView.ViewHolder {
        InvitationController controller;
        public InvitationViewHolder(View itemView) {
            super(itemView);
        }
    }

    class CommercialPlanViewHolder extends RecyclerView.ViewHolder {
        ActivityItemController controller;
        public CommercialPlanViewHolder(View itemView) {
            super(itemView);
        }
    }

    class TourPicViewHolder extends RecyclerView.ViewHolder {
        TourPicCardController controller;
        public TourPicViewHolder(View itemView) {
            super(itemView);
        }
    }
}
