/*
 * Shows one of six paged lists, chosen by the type extra: photo likes, invite interests, activity
 * interests, invites, activity comments or recent visitors, in a pull-to-refresh RecyclerView.
 * onCreate reads the extras, picks a title and creates the API services. setupList then builds the
 * adapter for that type, wraps it in a LoadMoreAdapter and installs the refresh, load-more and
 * click listeners. Each refresh or load-more calls loadPage, which sends a request with the
 * current cursor orderStr and passes a still-current reply to the shared responseCallback. That
 * callback appends new rows to the list the inner adapter reads, skips ids already seen and stores
 * the next cursor; an empty cursor means the next reply replaces the list instead of extending it.
 */
package cn.talvivan.android.tourpic;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.talvivan.callback.JsonCallback;
import cn.talvivan.android.TalvivanApp;
import cn.talvivan.android.R;
import cn.talvivan.android.plan.InviteDetailActivity;
import cn.talvivan.android.user.UserHomeActivity;
import cn.talvivan.api.ActivityApi;
import cn.talvivan.api.TalvivanApi;
import cn.talvivan.api.InviteApi;
import cn.talvivan.api.PhotoApi;
import cn.talvivan.customui.CircularImage;
import cn.talvivan.customui.PullToRefreshRecyclerView;
import cn.talvivan.customui.loadmore.HeaderFooterAdapter;
import cn.talvivan.customui.loadmore.BaseRecyclerAdapter;
import cn.talvivan.customui.loadmore.LoadMoreAdapter;
import cn.talvivan.customui.loadmore.OnItemClickListener;
import cn.talvivan.model.Invite;
import cn.talvivan.model.Comment;
import cn.talvivan.model.CommentWrapper;
import cn.talvivan.model.InterestRecord;
import cn.talvivan.model.ActivityInfo;
import cn.talvivan.model.ActivityDetail;
import cn.talvivan.model.User;
import cn.talvivan.model.RecentVisitWrapper;
import cn.talvivan.util.CommonUtils;
import cn.talvivan.util.TalvivanUtil;
import cn.talvivan.util.LogUtil;

import eu.siacs.conversations.ui.BaseLoginActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AllPraiseListActivity extends BaseLoginActivity{

    /**
     * Intent extra keys written by start and read back in onCreate.
     */
    public final static String EXTRA_ACTIV = "activ";

    public final static String EXTRA_GUID = "guid";

    public final static String EXTRA_TYPE = "type";

    /**
     * The type values choose the title, adapter, request and response field. TYPE_PLAN and
     * TYPE_INTEREST share a title, while TYPE_TOURPIC and TYPE_PLAN share PraiseAdapter and one
     * response branch.
     */
    public static final String TYPE_PLAN = "plan";

    public static final String TYPE_INVITE = "invite";

    public static final String TYPE_INTEREST = "interest";

    public static final String TYPE_TOURPIC = "tourpic";

    public static final String TYPE_COMMENT = "comment";

    public static final String TYPE_VISITOR = "visitor";
    
    /**
     * Replaced in onCreate by the type extra and not assigned again, so every later switch and
     * comparison sees the same value for the life of the screen.
     */
    String type = TYPE_TOURPIC;

    @BindView(R.id.tour_pic_praise_list)
    PullToRefreshRecyclerView mList;

    /**
     * Wraps whichever inner adapter the type chose and is what the RecyclerView shows. It also
     * drives the load-more footer through startLoading, stopLoading, showNoMore and reset. Its
     * positions can differ from the inner list's, so inserts are translated with toOuterPosition.
     */
    private LoadMoreAdapter wrapperAdapter;

    private PraiseAdapter planAdapter;

    private VisitorAdapter visitorAdapter;

    private CommentAdapter commentAdapter;

    /**
     * Backing lists for the five adapters. Each adapter's constructor points its items at one of
     * these objects, so the response callback must clear and refill them in place; assigning a new
     * list would leave the adapter showing the old one.
     */
    private List<RecentVisitWrapper> visitorList;

    private List<InterestRecord> praiseList;

    private List<InterestRecord> interestList;

    private List<ActivityInfo> inviteList;

    private List<CommentWrapper> commentList;

    String guid;

    /**
     * Ids of rows added since the last first-page reply: comment cuids for comments, and user
     * uuids for likes, interests and invite creators. A row whose id is already here is skipped.
     * Visitors are not checked against this set.
     */
    HashSet<String> loadedIds;

    private InviteApi planService;

    private ActivityApi activityService;

    /**
     * Set only for TYPE_INTEREST, parsed from the activ extra, and passed with every invite that
     * the interest rows' button sends.
     */
    private ActivityDetail activityParam;

    /**
     * Shared handler for page replies, built once in setupList; loadPage reaches it only through a
     * per-request wrapper that drops replies whose cursor is no longer current.
     */
    private JsonCallback responseCallback;

    /**
     * Made visible only by the visitor branch of the response handler, when the visitor list ends
     * up empty.
     */
    @BindView(R.id.empty_view)
    View emptyView;

    @BindView(R.id.empty_text)
    TextView emptyText;

    private PhotoApi tourPicService;

    /**
     * Paging cursor sent with each request and replaced by the reply's OrderStr. Empty means the
     * next reply is a first page, so the lists and loadedIds are cleared and the whole adapter is
     * redrawn. optString gives an empty string when OrderStr is absent, so a reply without it
     * makes the following load start over.
     */
    String orderStr = "";

    private TalvivanApi visitorService;

    private InterestAdapter interestAdapter;

    private InviteAdapter inviteAdapter;
    
    /**
     * activ is stored as a string extra. onCreate parses it with CommonUtils.fromJson, so it must
     * serialize to JSON that maps back to Plan.
     */
    public static void start(Context context, String type, String guid, ActivityDetail activ) {
        Intent intent = new Intent(context, AllPraiseListActivity.class);
        intent.putExtra(EXTRA_TYPE, type);
        intent.putExtra(EXTRA_GUID, guid);
        // Serialized with Gson so the object travels as a string extra; onCreate reads it back
        // only for TYPE_INTEREST, and every other type ignores it.
        intent.putExtra(EXTRA_ACTIV, new com.google.gson.Gson().toJson(activ));
        context.startActivity(intent);
    }

    /**
     * Does nothing; the lists are loaded through loadPage from the refresh listener, not from this
     * callback.
     */
    @Override
    public void onServiceReady() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_tour_pic_praise_list);
        ButterKnife.bind(this);
        // Without a type there is nothing to list, so the screen closes before guid, the services
        // or the list are set up.
        type = getIntent().getStringExtra(EXTRA_TYPE);
        if (type == null) {
            finish();
            return;
        } else {
            // TYPE_TOURPIC and any unlisted value fall to the default title. Only the visitor type
            // also changes the empty-view text.
            switch (type) {
                case TYPE_PLAN:
                case TYPE_INTEREST:
                    setTitle(R.string.plan_interest);
                    break;
                case TYPE_INVITE:
                    setTitle(R.string.plan_invite_list);
                    break;
                case TYPE_COMMENT:
                    setTitle(R.string.plan_evaluation);
                    break;
                case TYPE_VISITOR:
                    setTitle(R.string.my_visitors);
                    emptyText.setText(getResources().getString(R.string.empty_visitor));
                    break;
                default:
                    setTitle(R.string.plan_like);
                    break;
            }
        }
        // Identifies the photo, invite or activity whose list is fetched; the visitor request does
        // not send it.
        guid = getIntent().getStringExtra(EXTRA_GUID);
        loadedIds = new HashSet<>();
        if(type.equals(TYPE_INTEREST)){
            String activString = getIntent().getStringExtra(EXTRA_ACTIV);
            if(activString!=null)
            {
                // Parsed only for TYPE_INTEREST, where each row's invite button passes it to
                // sendActivityInvite.
                activityParam = CommonUtils.fromJson(activString, ActivityDetail.class);
            }else{
                // With no extra, an empty ActivityDetail stands in, so a missing extra does not
                // leave activityParam null.
                activityParam = new ActivityDetail(); 
            }
            
        }
        // All four services are built whatever the type, so loadPage can switch on type without
        // null checks.
        tourPicService = new PhotoApi(this);
        planService = new InviteApi(this);
        activityService = new ActivityApi(this);
        visitorService = new TalvivanApi(this);
        setupList();
    }

    /**
     * Builds the list UI for the current type. The backing lists must exist before the adapter
     * whose constructor captures one of them. The wrapper is created from the inner adapter, and
     * only then given to the RecyclerView.
     */
    private void setupList() {
        // Schedules a delayed setRefreshing when the list is not already refreshing; by the time
        // it runs, this method has installed the refresh listener below.
        finishRefresh();
        visitorList = new ArrayList<>();
        praiseList = new ArrayList<>();
        interestList = new ArrayList<>();
        inviteList = new ArrayList<>();
        commentList = new ArrayList<>();
        // Only the branch for the current type creates an adapter, so the other adapter fields
        // stay null. Any code that reads them must stay behind the same type checks.
        switch (type) {
            case TYPE_TOURPIC:
            case TYPE_PLAN:
                planAdapter = new PraiseAdapter(context);
                wrapperAdapter = new LoadMoreAdapter(context, planAdapter);
                // The inner adapter is given the wrapper that was just built around it.
                planAdapter.setObserver(wrapperAdapter);
                mList.getRefreshableView().setAdapter(wrapperAdapter);
                break;
            case TYPE_VISITOR:
                visitorAdapter = new VisitorAdapter(context);
                wrapperAdapter = new LoadMoreAdapter(context, visitorAdapter);
                visitorAdapter.setObserver(wrapperAdapter);
                mList.getRefreshableView().setAdapter(wrapperAdapter);
                break;
            case TYPE_INTEREST:
                interestAdapter = new InterestAdapter(context);
                wrapperAdapter = new LoadMoreAdapter(context, interestAdapter);
                interestAdapter.setObserver(wrapperAdapter);
                mList.getRefreshableView().setAdapter(wrapperAdapter);
                break;
            case TYPE_INVITE:
                inviteAdapter = new InviteAdapter(context);
                wrapperAdapter = new LoadMoreAdapter(context, inviteAdapter);
                inviteAdapter.setObserver(wrapperAdapter);
                mList.getRefreshableView().setAdapter(wrapperAdapter);
                break;
            case TYPE_COMMENT:
                commentAdapter = new CommentAdapter(context);
                wrapperAdapter = new LoadMoreAdapter(context, commentAdapter);
                commentAdapter.setObserver(wrapperAdapter);
                mList.getRefreshableView().setAdapter(wrapperAdapter);
                break;
            default:
                break;
        }
        RecyclerView list = mList.getRefreshableView();
        list.setBackgroundColor(getResources().getColor(R.color.white));
        list.setLayoutManager(new LinearLayoutManager(this));
        mList.setMode(com.handmark.pulltorefresh.library.PullToRefreshBase.Mode.PULL_FROM_START);
        mList.setOnRefreshListener(new PullToRefreshRecyclerView.RefreshListener() {

            @Override
            public void onRefresh() {
                // 下拉
                orderStr = "";
                // orderStr is cleared first so that loadPage asks for the first page and the reply
                // replaces the list rather than appending to it.
                loadPage();
                // reset runs right after the request is sent, before any reply can arrive.
                wrapperAdapter.reset();
            }

            @Override
            public void onLoadMore() {
                // 上拉
                if (wrapperAdapter.canLoadMore()) {
                    // Guarded by canLoadMore, so no request goes out while the wrapper says more
                    // cannot be loaded; startLoading follows the request.
                    loadPage();
                    wrapperAdapter.startLoading();
                }
            }
        });
        // Comment rows get no click listener. Every other type opens either a user home page or,
        // for invites, the invite detail for the tapped row.
        if (!type.equals(TYPE_COMMENT)) {
            wrapperAdapter.setItemClickListener(new OnItemClickListener() {

                @Override
                public void onItemClick(View view, int position) {
                    switch (type) {
                        case AllPraiseListActivity.TYPE_TOURPIC:
                        case AllPraiseListActivity.TYPE_PLAN: {
                            InterestRecord wrapper = planAdapter.getItem(position);
                            UserHomeActivity.startWithUuidAndUser(context, "", wrapper.getUserWrapper().getUser());
                            break;
                        }
                        case AllPraiseListActivity.TYPE_INTEREST: {
                            InterestRecord wrapper = interestAdapter.getItem(position);
                            UserHomeActivity.startWithUuidAndUser(context, "", wrapper.getUserWrapper().getUser());
                            break;
                        }
                        case AllPraiseListActivity.TYPE_INVITE: {
                            ActivityInfo item = inviteAdapter.getItem(position);
                            // Invite rows open the detail screen with the whole ActivityInfo
                            // instead of a user page.
                            InviteDetailActivity.start(context, item);
                            break;
                        }
                        case AllPraiseListActivity.TYPE_VISITOR: {
                            RecentVisitWrapper visitor = visitorAdapter.getItem(position);
                            UserHomeActivity.startWithUuidAndUser(context, "", visitor.getUser());
                            break;
                        }
                        default: {
                            User userInfo = commentAdapter.getItem(position).getCreateUserWrapper().getUser();
                            UserHomeActivity.startWithUuidAndUser(context, "", userInfo);
                            break;
                        }
                    }
                }
            });
        }
        // Handles a page reply. The refresh spinner and the load-more footer are stopped first,
        // whatever the code, so a failed reply does not leave them running. Each type branch then
        // does the same steps: parse its field, add rows not yet seen, mark no more when nothing
        // was added, notify, and store the next cursor.
        responseCallback = new JsonCallback() {

            @Override
            public void onResponse(int rspCode, JSONObject rsp, String requestUrl) throws JSONException {
                mList.onRefreshComplete();
                wrapperAdapter.stopLoading();
                int i;
                // Only code 0 changes data; any other code leaves the lists and the cursor as they
                // were.
                if (rspCode == 0) {
                    LogUtil.json("Praise--" + type, rsp);
                    // orderStr still holds the cursor the request was sent with, so empty here
                    // means the reply is a first page. visitorList is cleared in its own branch
                    // below.
                    if (TextUtils.isEmpty(orderStr)) {
                        commentList.clear();
                        interestList.clear();
                        inviteList.clear();
                        praiseList.clear();
                        loadedIds.clear();
                    }
                    // Each type reads a different JSON array: ActivCommentList,
                    // InterestWrapperList, InviteWrapperList, InterestWrapperList or
                    // LikeWrapperList, and UserRecentVisitWrapperList.
                    if (type.equals(TYPE_COMMENT)) {
                        int oldSize = commentList.size();
                        List<CommentWrapper> wrapperList = CommonUtils.parseList(rsp.optString("ActivCommentList"), CommentWrapper.class);
                        for (CommentWrapper wrapper : wrapperList) {
                            // Comments are deduplicated by cuid, so two comments by the same user
                            // both show.
                            if (!loadedIds.contains(wrapper.getComment().getCuid())) {
                                commentList.add(wrapper);
                                loadedIds.add(wrapper.getComment().getCuid());
                            }
                        }
                        // A page that adds nothing new, whether it is empty or all duplicates,
                        // ends paging. For example, a reply of 10 comments whose cuids are all in
                        // loadedIds leaves the size at oldSize, so showNoMore is called.
                        if (commentList.size() == oldSize) {
                            wrapperAdapter.showNoMore();
                        }
                        // A first page redraws everything because the list was just cleared; a
                        // later page announces only the appended range.
                        if(orderStr.isEmpty()){
                            wrapperAdapter.notifyDataSetChanged();
                        }else{
                            // Only the new rows are announced, shifted by toOuterPosition into
                            // the wrapper's positions. For example, with 20 old rows and 10 new,
                            // 10 inserts are reported at the wrapped position of 20.
                            wrapperAdapter.notifyItemRangeInserted(wrapperAdapter.toOuterPosition(oldSize),
                                    commentList.size() - oldSize);
                        }
                        // The cursor is replaced only after notifying, because the branch above
                        // needed the old value to tell a first page from a later one.
                        orderStr = rsp.optString("OrderStr");
                    } else {
                        if (type.equals(TYPE_INTEREST)) {
                            int oldSize = interestList.size();
                            List<InterestRecord> wrapperList = CommonUtils.parseList(rsp.optString("InterestWrapperList"), InterestRecord.class);
                            for (InterestRecord wrapper : wrapperList) {
                                // Interest rows are deduplicated by the interested user's uuid, so
                                // each user appears once.
                                if (!loadedIds.contains(wrapper.getUserWrapper().getUser().getUuid())) {
                                    interestList.add(wrapper);
                                    loadedIds.add(wrapper.getUserWrapper().getUser().getUuid());
                                }
                            }
                            if (interestList.size() == oldSize) {
                                wrapperAdapter.showNoMore();
                            }
                            if(orderStr.isEmpty()){
                                wrapperAdapter.notifyDataSetChanged();
                            }else{
                                wrapperAdapter.notifyItemRangeInserted(wrapperAdapter.toOuterPosition(oldSize),
                                        interestList.size() - oldSize);
                            }
                            orderStr = rsp.optString("OrderStr");
                        } else {
                            if (type.equals(TYPE_INVITE)) {
                                int oldSize = inviteList.size();
                                List<ActivityInfo> wrapperList = CommonUtils.parseList(rsp.optString("InviteWrapperList"), ActivityInfo.class);
                                for (ActivityInfo wrapper : wrapperList) {
                                    // Invites are deduplicated by the creator's uuid, so only the
                                    // first invite seen from each creator is kept.
                                    if (!loadedIds.contains(wrapper.getCreateUserWrapper().getUser().getUuid())) {
                                        inviteList.add(wrapper);
                                        loadedIds.add(wrapper.getCreateUserWrapper().getUser().getUuid());
                                    }
                                }
                                if (inviteList.size() == oldSize) {
                                    wrapperAdapter.showNoMore();
                                }
                                if(orderStr.isEmpty()){
                                    wrapperAdapter.notifyDataSetChanged();
                                }else{
                                    wrapperAdapter.notifyItemRangeInserted(wrapperAdapter.toOuterPosition(oldSize),
                                            inviteList.size() - oldSize);
                                } 
                                orderStr = rsp.optString("OrderStr");
                            } else {
                                // Photo likes and invite interests share praiseList and this
                                // branch, because the reply may carry either field.
                                if (type.equals(TYPE_PLAN) || type.equals(TYPE_TOURPIC)) {
                                    int oldSize = praiseList.size();
                                    List<InterestRecord> wrapperList = null;
                                    // InterestWrapperList is checked first, so a reply with both
                                    // fields uses that one. With neither field, the empty list
                                    // makes the page add nothing, and showNoMore follows.
                                    if (rsp.has("InterestWrapperList")) {
                                        wrapperList = CommonUtils.parseList(rsp.optString("InterestWrapperList"), InterestRecord.class);
                                    }
                                    else if(rsp.has("LikeWrapperList")){
                                        wrapperList = CommonUtils.parseList(rsp.optString("LikeWrapperList"), InterestRecord.class);
                                    }
                                    else {
                                        wrapperList = new ArrayList<>();
                                    }
                                    for (i = 0; i < wrapperList.size(); i++) {
                                        if (!loadedIds.contains(wrapperList.get(i).getUserWrapper().getUser().getUuid())) {
                                            praiseList.add(wrapperList.get(i));
                                            loadedIds.add(wrapperList.get(i).getUserWrapper().getUser().getUuid());
                                        }
                                    }
                                    if (praiseList.size() == oldSize) {
                                        wrapperAdapter.showNoMore();
                                    }
                                    if(orderStr.isEmpty()){
                                        wrapperAdapter.notifyDataSetChanged();
                                    }else{
                                        wrapperAdapter.notifyItemRangeInserted(wrapperAdapter.toOuterPosition(oldSize),
                                                praiseList.size() - oldSize);
                                    }
                                    orderStr = rsp.optString("OrderStr");
                                } else {
                                    if (type.equals(TYPE_VISITOR)) {
                                        // Like the other lists, the visitor list is cleared on a
                                        // first-page response.
                                        if (TextUtils.isEmpty(orderStr)) {
                                            visitorList.clear();
                                        }
                                        int oldSize = visitorList.size();
                                        List<RecentVisitWrapper> wrapperList = CommonUtils.parseList(
                                                rsp.optString("UserRecentVisitWrapperList"), RecentVisitWrapper.class);
                                        // Visitors are appended without any loadedIds check, so
                                        // repeated visits by one user each become a row.
                                        visitorList.addAll(wrapperList);
                                        if (visitorList.size() == oldSize) {
                                            wrapperAdapter.showNoMore();
                                        }
                                        if(orderStr.isEmpty()){
                                            wrapperAdapter.notifyDataSetChanged();
                                        }else{
                                            wrapperAdapter.notifyItemRangeInserted(wrapperAdapter.toOuterPosition(oldSize),
                                                    visitorList.size() - oldSize);
                                        }
                                        // The empty view follows the visitor list only; the other
                                        // types never show it from this handler.
                                        if (visitorList.size() == 0) {
                                            emptyView.setVisibility(View.VISIBLE);
                                        } else {
                                            emptyView.setVisibility(View.GONE);
                                        }
                                        orderStr = rsp.optString("OrderStr");
                                    }
                                }
                            }
                        }
                    }
                }
            }
        };
    }

    /**
     * Sends one request for the current type with the current cursor. The reply goes through a
     * wrapper that compares the cursor it was sent with against orderStr at the moment the reply
     * arrives.
     */
    private void loadPage() {
        // A reply to a cursor that is no longer current (a page asked for before a pull-down
        // refresh) is not taken as the first page: it only stops the load-more footer.
        final String requestOrder = orderStr;
        // This local shadows the field, which is why the forward below names the field through
        // AllPraiseListActivity.this.
        JsonCallback responseCallback = new JsonCallback() {
            @Override
            public void onResult(int rspCode, JSONObject rsp, String requestUrl) throws JSONException {
                // Example: a load-more is sent with cursor "p2", then a pull-down sets orderStr to
                // empty, so when the "p2" reply comes back the cursors differ and it is dropped.
                // Likewise, if two refreshes both go out with an empty cursor, the first reply
                // stores a new cursor and the second reply is dropped.
                if (requestOrder.equals(orderStr)) {
                    AllPraiseListActivity.this.responseCallback.onResult(rspCode, rsp, requestUrl);
                } else {
                    // A dropped reply still stops the footer's loading state; the refresh spinner
                    // is left for the matching reply to stop.
                    wrapperAdapter.stopLoading();
                }
            }
        };
        // The services take their arguments in different orders: cursor then guid for photos and
        // invite interests, guid then cursor for the activity calls, and only the cursor for
        // visitors.
        switch (type) {
            case TYPE_TOURPIC:
                tourPicService.getPhotoLikeList( orderStr, guid, responseCallback);
                break;
            case TYPE_PLAN:
                planService.getInviteInterestList( orderStr, guid, responseCallback);
                break;
            case TYPE_INTEREST:
                activityService.listInterests(guid, orderStr, responseCallback);
                break;
            case TYPE_INVITE:
                activityService.listInvites(guid, orderStr, responseCallback);
                break;
            case TYPE_COMMENT:
                activityService.listComments(guid, orderStr, responseCallback);
                break;
            case TYPE_VISITOR:
                visitorService.getRecentVisitList(orderStr, responseCallback);
                break;
            default:
                break;
        }
    }

    /**
     * Starts the refresh state rather than ending it: when the list is not refreshing now, it is
     * set refreshing after a delay.
     */
    public void finishRefresh() {
        if (!mList.isRefreshing()) {
            completeRefreshAfterDelay();
        }
    }

    private void completeRefreshAfterDelay() {
        // new Handler() binds to the calling thread's looper, so this must be called on a thread
        // that has one; here that is the main thread, through onCreate and setupList. The 550 ms
        // delay lets setupList finish before the refresh state is set.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                mList.setRefreshing();
            }
        }, 550);
    }

    /**
     * Rows for recent visitors, drawn with the same layout as the like rows. Binding reads
     * visitorList directly, so positions are indexes into that list.
     */
    class VisitorAdapter extends BaseRecyclerAdapter<RecentVisitWrapper> {

        private WeakReference<HeaderFooterAdapter> observerRef;

        private class VisitorViewHolder extends RecyclerView.ViewHolder {
            public CircularImage avatar;

            public TextView nickName;

            public TextView gender;

            public TextView duty;

            public TextView time;

            public VisitorViewHolder(View itemView) {
                super(itemView);
            }
        }

        public VisitorAdapter(Context context) {
            super(context);
            // items points at the activity's own list object, so the response callback's clear and
            // addAll on visitorList are what this adapter sees.
            this.items = visitorList;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_tour_pic_praise, parent, false);
            VisitorViewHolder holder = new VisitorViewHolder(view);
            holder.duty = (TextView) view.findViewById(R.id.user_info_have_job_duty);
            holder.avatar = (CircularImage) view.findViewById(R.id.tour_pic_user_avatar);
            holder.nickName = (TextView) view.findViewById(R.id.tour_pic_user_name);
            holder.gender = (TextView) view.findViewById(R.id.tour_pic_praise_gender_text);
            holder.time = (TextView) view.findViewById(R.id.time_text);
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            VisitorViewHolder holder = (VisitorViewHolder) viewHolder;
            User userInfo = visitorList.get(position).getUser();
            // The job line is hidden only when both duty and industry are empty; otherwise
            // getJobDesc is shown. The text is also cleared on hide, so a recycled row keeps none
            // of the previous user's job.
            if (TextUtils.isEmpty(userInfo.getDuty()) && TextUtils.isEmpty(userInfo.getIndustry())) {
                holder.duty.setText("");
                holder.duty.setVisibility(View.GONE);
            } else {
                holder.duty.setText(userInfo.getJobDesc());
                holder.duty.setVisibility(View.VISIBLE);
            }
            TalvivanUtil.loadImageWithLoading(context, holder.avatar, userInfo.getAvatarUrl());
            holder.nickName.setText(userInfo.getNick());
            holder.gender.setText(userInfo.getAgeText());
            holder.gender.setBackgroundResource(userInfo.getAgeSexBackground());
            // Shows when the visit record was created, as a relative time.
            holder.time.setText(CommonUtils.formatRelativeTime(visitorList.get(position).getRecentVisit().getCreateTime()));
        }

        /**
         * Keeps the wrapping adapter only through a weak reference, so this adapter does not keep
         * it reachable on its own.
         */
        public void setObserver(HeaderFooterAdapter observer) {
            this.observerRef = new WeakReference<>(observer);
        }

    }

    /**
     * Rows for photo likes and invite interests, sharing praiseList and the same row layout as the
     * visitor list.
     */
    class PraiseAdapter extends BaseRecyclerAdapter<InterestRecord> {

        private WeakReference<HeaderFooterAdapter> observerRef;

        private class PraiseViewHolder extends RecyclerView.ViewHolder {
            public CircularImage avatar;

            public TextView nickName;

            public TextView gender;

            public TextView duty;

            public TextView time;

            public PraiseViewHolder(View itemView) {
                super(itemView);
            }
        }

        public PraiseAdapter(Context context) {
            super(context);
            // Shares praiseList with the response callback, the same way each adapter shares its
            // own list.
            this.items = praiseList;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_tour_pic_praise, parent, false);
            PraiseViewHolder holder = new PraiseViewHolder(view);
            holder.duty = (TextView) view.findViewById(R.id.user_info_have_job_duty);
            holder.avatar = (CircularImage) view.findViewById(R.id.tour_pic_user_avatar);
            holder.nickName = (TextView) view.findViewById(R.id.tour_pic_user_name);
            holder.gender = (TextView) view.findViewById(R.id.tour_pic_praise_gender_text);
            holder.time = (TextView) view.findViewById(R.id.time_text);
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            PraiseViewHolder holder = (PraiseViewHolder) viewHolder;
            User userInfo = praiseList.get(position).getUserWrapper().getUser();
            if (TextUtils.isEmpty(userInfo.getDuty()) && TextUtils.isEmpty(userInfo.getIndustry())) {
                holder.duty.setText("");
                holder.duty.setVisibility(View.GONE);
            } else {
                holder.duty.setText(userInfo.getJobDesc());
                holder.duty.setVisibility(View.VISIBLE);
            }
            TalvivanUtil.loadImageWithLoading(context, holder.avatar, userInfo.getAvatarUrl());
            holder.nickName.setText(userInfo.getNick());
            holder.gender.setText(userInfo.getAgeText());
            holder.gender.setBackgroundResource(userInfo.getAgeSexBackground());
            // The time source depends on the type: interest time for plans, like time for photos.
            // This adapter is built only for those two types, so one branch always sets the time.
            if (type.equals(TYPE_PLAN)) {
                holder.time.setText(CommonUtils.formatRelativeTime(praiseList.get(position).getInterestTime()));
            } else if (type.equals(TYPE_TOURPIC)) {
                holder.time.setText(CommonUtils.formatRelativeTime(praiseList.get(position).getLikeTime()));
            }
        }

        public void setObserver(HeaderFooterAdapter observer) {
            this.observerRef = new WeakReference<HeaderFooterAdapter>(observer);
        }

    }

    
    /**
     * Rows for invites, each with a join button whose label depends on the row's join state.
     */
    class InviteAdapter extends BaseRecyclerAdapter<ActivityInfo> {

        private WeakReference<HeaderFooterAdapter> observerRef;

        private class InviteViewHolder extends RecyclerView.ViewHolder {
            private CircularImage avatar;

            private TextView nickName;

            private TextView gender;

            private TextView duty;

            private TextView time;

            private TextView inviteButton;

            public InviteViewHolder(View itemView) {
                super(itemView);
            }
        }

        public InviteAdapter(Context context) {
            super(context);
            this.items = inviteList;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_activity_interest, parent, false);
            InviteViewHolder holder = new InviteViewHolder(view);
            holder.avatar = (CircularImage) view.findViewById(R.id.activ_interest_img);
            holder.nickName = (TextView) view.findViewById(R.id.activ_interest_nick);
            holder.gender = (TextView) view.findViewById(R.id.activ_interest_gender_text);
            holder.duty = (TextView) view.findViewById(R.id.activ_interest_duty);
            holder.time = (TextView) view.findViewById(R.id.activ_interest_time);
            holder.inviteButton = (TextView) view.findViewById(R.id.activ_interest_invite);
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            InviteViewHolder holder = (InviteViewHolder) viewHolder;
            // The row's ActivityInfo is final so that the click listener below opens the same item
            // this row was bound to.
            final ActivityInfo item = inviteList.get(position);
            final Invite info = item.getInvite();
            User userInfo = item.getCreateUserWrapper().getUser();
            TalvivanUtil.loadImageWithLoading(context, holder.avatar, userInfo.getThumbAvatarUrl());
            holder.nickName.setText(userInfo.getNick());
            holder.gender.setText(userInfo.getAgeText());
            holder.gender.setBackgroundResource(userInfo.getAgeSexBackground());
            // Shows when the invite starts, not when it was made, followed by the creator's
            // distance.
            holder.time.setText(CommonUtils.formatRelativeTime(info.getStartTime()) + " | " + item.getCreateUserWrapper().getDistance());
            // getJobDesc is required to be non-null here. Its text is not cleared when hidden,
            // but the view is gone.
            if (userInfo.getJobDesc().length() == 0) {
                holder.duty.setVisibility(View.GONE);
            } else {
                holder.duty.setText(userInfo.getJobDesc());
                holder.duty.setVisibility(View.VISIBLE);
            }
            // Visibility is set on every bind because holders are recycled; the branches below
            // then settle it.
            holder.inviteButton.setVisibility(View.VISIBLE);
            // joinType 0 shows "加入" (join) and 2 shows "已加入" (joined). Any other value hides the
            // button with INVISIBLE, which still keeps its space in the row.
            if (item.getJoinType() == 0) {
                holder.inviteButton.setText("加入");
                holder.inviteButton.setVisibility(View.VISIBLE);
            } else if (item.getJoinType() == 2) {
                holder.inviteButton.setText("已加入");
                holder.inviteButton.setVisibility(View.VISIBLE);
            } else {
                holder.inviteButton.setVisibility(View.INVISIBLE);
            }
            View.OnClickListener listener = new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Users who are not logged in are sent to the login screen instead of the
                    // detail screen.
                    if (!TalvivanUtil.isLoggedIn()) {
                        TalvivanUtil.openLogin(context);
                        return;
                    }
                    InviteDetailActivity.start(context, item);
                }
            };
            // A new listener is set on each bind and replaces the one from the holder's previous
            // row.
            holder.inviteButton.setOnClickListener(listener);
        }

        public void setObserver(HeaderFooterAdapter observer) {
            this.observerRef = new WeakReference<>(observer);
        }

    }    
    
    /**
     * Rows for people interested in an activity, each with a button that sends that user an invite
     * to activityParam through chat.
     */
    class InterestAdapter extends BaseRecyclerAdapter<InterestRecord> {

        private WeakReference<HeaderFooterAdapter> observerRef;

        private class InterestViewHolder extends RecyclerView.ViewHolder {
            private CircularImage avatar;

            private TextView nickName;

            private TextView gender;

            private TextView duty;

            private TextView time;

            private TextView inviteButton;

            public InterestViewHolder(View itemView) {
                super(itemView);
            }
        }

        public InterestAdapter(Context context) {
            super(context);
            // Shares interestList with the response callback, so its rows change only through that
            // list.
            this.items = interestList;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_activity_interest, parent, false);
            InterestViewHolder holder = new InterestViewHolder(view);
            holder.avatar = (CircularImage) view.findViewById(R.id.activ_interest_img);
            holder.nickName = (TextView) view.findViewById(R.id.activ_interest_nick);
            holder.gender = (TextView) view.findViewById(R.id.activ_interest_gender_text);
            holder.duty = (TextView) view.findViewById(R.id.activ_interest_duty);
            holder.time = (TextView) view.findViewById(R.id.activ_interest_time);
            holder.inviteButton = (TextView) view.findViewById(R.id.activ_interest_invite);
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            InterestViewHolder holder = (InterestViewHolder) viewHolder;
            // item and userInfo are final so that the button's listener acts on this row's user.
            final InterestRecord item = interestList.get(position);
            final User userInfo = item.getUserWrapper().getUser();
            TalvivanUtil.loadImageWithLoading(context, holder.avatar, userInfo.getThumbAvatarUrl());
            holder.nickName.setText(userInfo.getNick());
            holder.gender.setText(userInfo.getAgeText());
            holder.gender.setBackgroundResource(userInfo.getAgeSexBackground());
            // Shows the interest time, the user's distance and the extent string, separated by
            // bars.
            holder.time.setText(CommonUtils.formatRelativeTime(item.getInterestTime()) + "  |  " + item.getUserWrapper().getDistance() + "  |  " + item.getExtentStr());
            // As in the invite rows, getJobDesc must be non-null here, and the duty text is not
            // cleared when the view is hidden.
            if (userInfo.getJobDesc().length() == 0) {
                holder.duty.setVisibility(View.GONE);
            } else {
                holder.duty.setText(userInfo.getJobDesc());
                holder.duty.setVisibility(View.VISIBLE);
            }
            // The button is hidden on the signed-in user's own row, found with equals on User, so
            // no user is offered an invite to themselves.
            if (userInfo.equals(TalvivanApp.getInstance().getCurrentUser())) {
                holder.inviteButton.setVisibility(View.GONE);
            } else {
                holder.inviteButton.setVisibility(View.VISIBLE);
            }
            holder.inviteButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // Opens the chat before sending, so the invite goes into that chat with the
                    // chosen user. The screen then closes, and TalvivanApp.inviteSent records that an
                    // invite went out.
                    openChat(getAccount().getJid(), userInfo.getChatAccount());
                    sendActivityInvite(getAccount().getJid(), userInfo.getChatAccount(), activityParam);
                    TalvivanApp.inviteSent = true;
                    finish();
                }
            });
        }

        public void setObserver(HeaderFooterAdapter observer) {
            this.observerRef = new WeakReference<>(observer);
        }

    }
    
    /**
     * Rows for activity comments, showing the author, rating, text and time. No click listener is
     * set for this type.
     */
    class CommentAdapter extends BaseRecyclerAdapter<CommentWrapper> {

        private WeakReference<HeaderFooterAdapter> observerRef;

        private class CommentViewHolder extends RecyclerView.ViewHolder {
            private CircularImage avatar;

            private TextView nickName;

            private TextView addedLabel;

            private TextView time;

            private RatingBar ratingBar;

            private TextView content;

            public CommentViewHolder(View itemView) {
                super(itemView);
            }
        }

        public CommentAdapter(Context context) {
            super(context);
            // Shares commentList with the response callback, as the other adapters share their
            // lists.
            this.items = commentList;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_acitvity_comment, parent, false);
            CommentViewHolder holder = new CommentViewHolder(view);
            holder.avatar = (CircularImage) view.findViewById(R.id.acitv_comment_img);
            holder.nickName = (TextView) view.findViewById(R.id.activ_comment_nick);
            holder.addedLabel = (TextView) view.findViewById(R.id.activ_comment_add);
            holder.time = (TextView) view.findViewById(R.id.activ_comment_time);
            holder.ratingBar = (RatingBar) view.findViewById(R.id.activ_comment_ratingbar);
            holder.content = (TextView) view.findViewById(R.id.activ_comment_text);
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            CommentViewHolder holder = (CommentViewHolder) viewHolder;
            User userInfo = commentList.get(position).getCreateUserWrapper().getUser();
            Comment info = commentList.get(position).getComment();
            TalvivanUtil.loadImageWithLoading(context, holder.avatar, userInfo.getAvatarUrl());
            holder.nickName.setText(userInfo.getNick());
            // Comment type 1 hides the added label; every other type value shows it.
            if (info.getType() == 1)
                holder.addedLabel.setVisibility(View.GONE);
            else {
                holder.addedLabel.setVisibility(View.VISIBLE);
            }
            // The score goes straight to the RatingBar without any scaling.
            holder.ratingBar.setRating(info.getScore());
            holder.content.setText(info.getContent());
            holder.time.setText(CommonUtils.formatRelativeTime(info.getCreateTime()));
        }

        public void setObserver(HeaderFooterAdapter observer) {
            this.observerRef = new WeakReference<>(observer);
        }

    }

}
