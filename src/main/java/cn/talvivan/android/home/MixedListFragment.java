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
import cn.talvivan.customui.recycler.BaseRecyclerAdapter;
import cn.talvivan.customui.recycler.DividerItemDecoration;
import cn.talvivan.customui.recycler.LoadMoreAdapter;
import cn.talvivan.model.InvitationItem;
import cn.talvivan.model.PhotoWrapper;
import cn.talvivan.model.Plan;
import cn.talvivan.model.RedDotInfo;
import cn.talvivan.util.BroadcastUtil;
import cn.talvivan.util.DialogUtil;
import cn.talvivan.util.JsonUtil;
import cn.talvivan.util.LogUtil;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Feed that mixes plans, invitations and tour pictures, paged with an order cursor. Only category
 * TYPE_OTHER issues a request; other categories keep an empty list.
 */
public class MixedListFragment extends BaseFragment {
    public static final String ARG_CATEGORY = "category";
    public static final String ARG_UUID = "uuid";

    /**
     * These values double as MixedItem.type and so as view types: TYPE_ACTIVITY equals
     * VIEW_TYPE_PLAN (1) and TYPE_OTHER equals VIEW_TYPE_INVITATION (2). Changing either number
     * changes which holder an item gets.
     */
    public static final int TYPE_ACTIVITY = 1;
    public static final int TYPE_OTHER = 2;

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
     * items and itemKeys must change together, because itemKeys is the set of guids already in
     * items. orderStr is the paging cursor; empty means the next response is treated as the first
     * page.
     */
    private List<MixedItem> items;
    private HashSet<String> itemKeys;
    private String orderStr = "";

    /**
     * Compared against MixedItem.type in the adapter, so they must stay in step with the TYPE_
     * constants above.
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
        return newInstance(category, null);
    }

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
        // getArguments() is only set when the fragment is built through newInstance, so direct
        // construction fails here.
        category = getArguments().getInt(ARG_CATEGORY);
        uuid = getArguments().getString(ARG_UUID);
        broadcastManager = LocalBroadcastManager.getInstance(getActivity());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Both API objects are created on attach, so they exist before any load can start.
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

    private void initList() {
        // The adapter shares the items list itself, so every change to items must be followed by a
        // notify on wrapperAdapter.
        adapter = new MixedListAdapter(getActivity(), items);
        wrapperAdapter = new LoadMoreAdapter(getActivity(), adapter);
        refreshLayout.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        RecyclerView listView = refreshLayout.getRefreshableView();
        listView.setLayoutManager(new LinearLayoutManager(getActivity()));
        DividerItemDecoration decoration = new DividerItemDecoration(getActivity());
        decoration.setDividerHeight(12);
        listView.addItemDecoration(decoration);
        // With no animator, notifyItemChanged from broadcast updates rebinds the row in place
        // without a change animation.
        listView.setItemAnimator(null);
        listView.setAdapter(wrapperAdapter);
        refreshLayout.setScrollingWhileRefreshingEnabled(true);
        refreshLayout.setOnRefreshListener(new PullToRefreshRecyclerView.RefreshListener() {
            @Override
            public void onRefresh() {
                // Clearing the cursor makes handleResponse drop the old items and key set.
                orderStr = "";
                wrapperAdapter.resetLoadMore();
                loadData();
            }

            @Override
            public void onLoadMore() {
                // After setNoMore, canLoadMore stops further page requests.
                if (wrapperAdapter.canLoadMore()) {
                    loadData();
                    wrapperAdapter.startLoadMore();
                }
            }
        });
    }

    private void loadData() {
        JsonCallback callback = new JsonCallback() {
            @Override
            public void onResult(int code, JSONObject response, String message)
                    throws JSONException {
                refreshLayout.h();
                // Runs before the code check, so the load-more state ends on failures too.
                wrapperAdapter.finishLoadMore();

                if (code == 0) {
                    handleResponse(response);

                    if (category == TYPE_OTHER) {
                        loadRedDot();
                    }
                }
            }
        };

        // For any other category no request is sent and the callback never runs.
        if (category == TYPE_OTHER) {
            apiService.getFocusList(orderStr, callback);
        }
    }

    private void handleResponse(JSONObject response) throws JSONException {
        // 若当前fragment不在activity中而又收到了数据，则直接返回
        if (getActivity() == null || !isAdded()) return;

        if (items == null) return;

        // An empty order string means the first page, so the old items are dropped
        if (orderStr.isEmpty()) {
            items.clear();
            itemKeys.clear();
        }

        LogUtil.printJson("MixedList", response);

        // One entry may carry several wrappers; each one present adds its own item, in the order
        // activity, invitation, photo.
        List<MixedItem> newItems = new ArrayList<MixedItem>();
        JSONArray itemsJson = response.getJSONArray("FocusLiveWrapperList");
        for (int i = 0; i < itemsJson.length(); i++) {
            JSONObject item = itemsJson.getJSONObject(i);

            if (item.has("ActivWrapper")) {
                Plan data = JsonUtil.parseObject(item.getString("ActivWrapper"), Plan.class);
                newItems.add(new MixedItem(data));
            }

            if (item.has("InviteWrapper")) {
                InvitationItem data = JsonUtil.parseObject(item.getString("InviteWrapper"), InvitationItem.class);
                newItems.add(new MixedItem(data));
            }

            if (item.has("PhotoWrapper")) {
                PhotoWrapper data = JsonUtil.parseObject(item.getString("PhotoWrapper"), PhotoWrapper.class);
                newItems.add(new MixedItem(data));
            }
        }

        // Only an empty later page ends paging. A page made only of duplicates still counts as
        // non-empty here.
        if (!orderStr.isEmpty() && newItems.size() == 0) {
            DialogUtil.showToast(getActivity(), R.string.no_more);
            wrapperAdapter.setNoMore();
        }

        // The count before appending marks where new rows start. With 20 items and 5 new ones, 5
        // rows are inserted at the adapter position of item 20.
        int startPos = items.size();
        for (MixedItem item : newItems) {
            // The first item seen with a guid is kept and later ones are dropped. A null key is
            // also stored, so only one item without a guid is admitted.
            if (!itemKeys.contains(item.getKey())) {
                items.add(item);
                itemKeys.add(item.getKey());
            }
        }

        if (orderStr.isEmpty()) {
            wrapperAdapter.notifyDataSetChanged();
        } else {
            // Positions in items are converted because the RecyclerView is bound to
            // wrapperAdapter, not to adapter.
            wrapperAdapter.notifyItemRangeInserted(wrapperAdapter.toAdapterPosition(startPos), items.size() - startPos);
        }

        // Updated last so every isEmpty check above sees the cursor the request was sent with.
        // getString throws when the field is absent, which leaves the old cursor in place.
        orderStr = response.getString("OrderStr");
    }

    private void stopRefreshDelayed() {
        // The Handler binds to the looper of the calling thread and runs the task after 550 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshLayout.i();
            }
        }, 550);
    }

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
                if (errcode == 0) {
                    String str = messages.toString();
                    RedDotInfo redinfo = JsonUtil.parseObject(str, RedDotInfo.class);
                    LogUtil.print("RedDot",
                            "FocusNum:" + redinfo.getFocusNum());
                    LogUtil.print("RedDot",
                            "FocusContent:" + redinfo.getFocusContent());
                    LogUtil.print("RedDot",
                            "FocusTime:" + redinfo.getFocusTime());
                    LogUtil.print("RedDot", "NotifyNum:" + redinfo.getNotifyNum());
                    LogUtil.print("RedDot",
                            "NotifyContent:" + redinfo.getNotifyContent());
                    LogUtil.print("RedDot",
                            "NotifyTime:" + redinfo.getNotifyTime());
                    LogUtil.print("RedDot", "MsgNum:" + redinfo.getMsgNum());
                    LogUtil.print("RedDot", "MyselfNum:" + redinfo.getMyselfNum());

                    TalvivanApp.setRedDotInfo(redinfo);
                    BroadcastUtil.sendRedDotChanged(broadcastManager);
                }
            }
        });
    }

    /**
     * Exactly one payload is set, and the constructor fixes type: 1 for a plan, 3 for a tour
     * picture, 2 for an invitation.
     */
    class MixedItem {
        int type;

        Plan activ;
        PhotoWrapper tourPic;
        InvitationItem invite;

        public MixedItem(Plan activ) {
            type = TYPE_ACTIVITY;
            this.activ = activ;
        }

        public MixedItem(PhotoWrapper tourPic) {
            type = VIEW_TYPE_TOUR_PIC;
            this.tourPic = tourPic;
        }

        public MixedItem(InvitationItem item) {
            type = TYPE_OTHER;
            invite = item;
        }

        /**
         * Guid of whichever payload is set, checked in the order invitation, tour picture, plan.
         * Null only if the payload passed in was null.
         */
        public String getKey() {
            return invite != null ? invite.getGuid() : (tourPic != null ? tourPic.getGuid() :
                    (activ != null ? activ.getGuid() : null));
        }
    }

    /**
     * Listens for like and comment changes only while attached to a RecyclerView, and refreshes
     * the matching rows.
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
                    // A missing extra falls back to the item's current value. This branch stops at
                    // the first match; the branches below update every match.
                    if ("intent_invite_praise_changed".equals(action)) {
                        String _guid = intent.getStringExtra("extra_guid");
                        for (int i = 0; i < items.size(); i++) {
                            InvitationItem invite = items.get(i).invite;
                            if (invite == null || invite == null || !invite.getGuid().equals(_guid)) continue;

                            int isFavored = intent.getIntExtra("extra_is_favored", invite.getIsFavored());
                            int likeNum = intent.getIntExtra("extra_like_num", invite.getInfo().getLikeNum());
                            invite.setIsFavored(isFavored);
                            invite.getInfo().setLikeNum(likeNum);
                            notifyItemAt(i);
                            break;
                        }
                    } else if ("intent_tourpic_comment_changed".equals(action)) {
                        String _guid = intent.getStringExtra("extra_guid");
                        if (_guid != null) {
                            synchronized (items) {
                                for (int i = 0; i < items.size(); i++) {
                                    PhotoWrapper tour = items.get(i).tourPic;
                                    if (tour == null || !_guid.equals(tour.getGuid())) continue;
                                    int count = intent.getIntExtra("extra_comment_count", tour.getInfo().getCommentNum());
                                    // A count of -1 means leave the value as it is.
                                    if (count != -1) tour.getInfo().setCommentNum(count);
                                    notifyItemAt(i);
                                }
                            }
                        }
                    } else if ("intent_tourpic_praise_changed".equals(action)) {
                        String _guid = intent.getStringExtra("extra_guid");
                        if (_guid != null) {
                            synchronized (items) {
                                for (int i = 0; i < items.size(); i++) {
                                    PhotoWrapper tour = items.get(i).tourPic;
                                    if (tour == null || !_guid.equals(tour.getGuid())) continue;
                                    int isLike = intent.getIntExtra("extra_is_like", tour.getIsLike());
                                    int likeNum = intent.getIntExtra("extra_like_num", tour.getInfo().getLikeNum());
                                    if (isLike != -1) tour.setIsLike(isLike);
                                    if (likeNum != -1) tour.getInfo().setLikeNum(likeNum);
                                    notifyItemAt(i);
                                }
                            }
                        }
                    } else if ("intent_plan_comment_changed".equals(action)) {
                        String _guid = intent.getStringExtra("extra_guid");
                        if (_guid != null) {
                            synchronized (items) {
                                for (int i = 0; i < items.size(); i++) {
                                    InvitationItem invite = items.get(i).invite;
                                    if (invite == null || !_guid.equals(invite.getGuid())) continue;
                                    int count = intent.getIntExtra("extra_comment_count", invite.getInfo().getCommentNum());
                                    if (count != -1) invite.getInfo().setCommentNum(count);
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
                holder = new TourPicViewHolder(view);
                ((TourPicViewHolder)holder).controller =
                        new TourPicCardController(view, (Activity) context, 0);
            }
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder,
                int position) {
            // The view type comes from the item, so the holder cast below matches the holder
            // created for that type.
            int type = getItemViewType(position);
            MixedItem item = getItem(position);
            if (type == VIEW_TYPE_INVITATION) {
                InvitationViewHolder invitationHolder = (InvitationViewHolder) holder;
                InvitationItem invitation = item.invite;
                invitationHolder.controller.bind(invitation);
            } else if (type == VIEW_TYPE_PLAN) {
                CommercialPlanViewHolder itemHolder = (CommercialPlanViewHolder) holder;
                Plan itemData = item.activ;
                itemHolder.controller.bind(itemData);
            } else if (type == VIEW_TYPE_TOUR_PIC) {
                TourPicViewHolder tourPicHolder = (TourPicViewHolder) holder;
                PhotoWrapper tourPic = item.tourPic;
                tourPicHolder.controller.bind(tourPic);
            }
        }

        @Override
        public int getItemViewType(int position) {
            MixedItem item = getItem(position);
            return item.type;
        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            super.onAttachedToRecyclerView(recyclerView);
            // Registration is paired with unregistration on detach, so no updates are received
            // while the list is detached.
            BroadcastUtil.registerReceiver(broadcastManager, receiver,
                    new String[]{"intent_invite_praise_changed", "intent_tourpic_comment_changed",
                    "intent_tourpic_praise_changed", "intent_plan_comment_changed"});
        }

        @Override
        public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
            super.onDetachedFromRecyclerView(recyclerView);
            if (receiver != null) broadcastManager.unregisterReceiver(receiver);
        }

        private void notifyItemAt(int position) {
            // Converts a position in items to the wrapper's position, as the RecyclerView sees the
            // wrapper.
            wrapperAdapter.notifyItemChanged(wrapperAdapter.toAdapterPosition(position));
        }
    }

    /**
     * Each holder keeps the controller created for its view, and bind is called through it.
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
