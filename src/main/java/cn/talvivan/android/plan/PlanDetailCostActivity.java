/*
 * Shows one plan's cost detail screen: a photo pager with a repeating slide timer, three swipeable
 * pages for introduction, route and comments under tab buttons, and bottom bars that depend on
 * whether the current user created the plan. onCreate injects the views and asks PlanService for
 * the plan through loadPlanDetail; bindPlan fills the screen from mPlan and needs mPlan set first.
 * ViewRouteController and ViewCommentController are inner classes that read the activity's mPlan,
 * mPlanGuid and comment input fields directly. The comment controller pages through comments with
 * a server-supplied order cursor. The slide timer and handler are created in bindPlan and torn
 * down in onDestroy.
 */
package cn.talvivan.android.plan;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.v6.ButterKnife;
import butterknife.InjectView;
import butterknife.InjectViews;

import cn.talvivan.android.BaseActivity;
import cn.talvivan.android.TalvivanApp;
import cn.talvivan.android.PlanPhotoPagerAdapter;
import cn.talvivan.android.R;
import cn.talvivan.android.adapter.PlanCommentListAdapter;
import cn.talvivan.android.adapter.CostPagerAdapter;
import cn.talvivan.android.adapter.RouteDayAdapter;
import cn.talvivan.android.controller.PlandIntroController;
import cn.talvivan.api.PlanService;
import cn.talvivan.common.EmptyViewHandler;
import cn.talvivan.customui.PlanDetailCostScrollView;
import cn.talvivan.model.Plan;
import cn.talvivan.model.PlanComment;
import cn.talvivan.model.PlanStage;
import cn.talvivan.android.plan.dialog.EditStageInfoDialog;
import cn.talvivan.model.RouteDay;
import cn.talvivan.util.CommonUtils;
import cn.talvivan.util.LogUtil;
import cn.talvivan.util.TalvivanUtil;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlanDetailCostActivity extends BaseActivity {
    /**
     * Page and tab positions; they match both the order of mTabList and the order pages are added
     * to mPageViews in bindPlan.
     */
    public final static int TAB_INTRO = 0;
    public final static int TAB_ROUTE = 1;
    public final static int TAB_COMMENT = 2;

    /**
     * Intent extra keys: PartnerPlan carries a whole plan as JSON, PlanGuid only its id.
     */
    public final static String EXTRA_PLAN_GUID = "PlanGuid";
    public final static String EXTRA_RECMD_UUID = "RecmdUuid";
    public final static String EXTRA_PARTNER_PLAN = "PartnerPlan";

    ViewCommentController mCommentController;
    public Plan mPlan;
    PlanService mPlanService;

    @InjectView(R.id.pland_header_left)
    View leftReturn;
    @InjectView(R.id.pland_header_share)
    View rightShare;
    @InjectView(R.id.pland_header_edit)
    View rightEdit;
    @InjectView(R.id.pland_cost_pager)
    ViewPager mTopPager;
    @InjectView(R.id.pland_cost_indicator)
    CirclePageIndicator mIndicator;
    @InjectView(R.id.pland_cost_viewpager)
    ViewPager mContentPager;
    @InjectView(R.id.pland_cost_scrollview)
    PlanDetailCostScrollView mScrollView;
    @InjectView(R.id.pland_cost_tabarea)
    View mTabArea;
    @InjectView(R.id.pland_cost_title)
    TextView mTitleText;
    @InjectView(R.id.pland_cost_rating)
    RatingBar mRatingBar;
    @InjectView(R.id.pland_cost_point)
    TextView mPointText;
    @InjectView(R.id.pland_cost_price)
    TextView mPriceText;
    @InjectView(R.id.pland_buy_num)
    TextView mBuyNumText;
    @InjectView(R.id.pland_cost_phonecall)
    View mPhonecallButton;
    @InjectView(R.id.pland_cost_buy)
    View mBuyNowButton;

    @InjectView(R.id.pland_cost_opera_area)
    View mBottomOperaArea;
    @InjectView(R.id.pland_bottom_area)
    View mBottomArea;

    @InjectView(R.id.pland_addcomment_area)
    View mAddCommentArea;
    @InjectView(R.id.add_comment_text)
    EditText addCommentEdit;
    @InjectView(R.id.add_comment_button)
    ImageView addCommentImage;

    @InjectViews({R.id.pland_cost_tab_intro, R.id.pland_cost_tab_route, R.id.pland_cost_tab_comment})
    List<TextView> mTabList;

    private LayoutInflater mInflater;

    private PlanPhotoPagerAdapter mPhotoAdapter;
    private List<View> mPageViews;

    private View mIntroView;
    private View mRouteView;
    private View mCommentView;

    /**
     * Starts at 0, so the introduction page is the one shown when bindPlan sets up the content
     * pager.
     */
    private int mCurrentPage = 0;
    private Timer mSlideTimer;
    private TimerTask mSlideTask;
    int mPendingPage = 0;
    Handler mHandler;
    /**
     * Set by bindPlan and used by selectTab to decide whether mBottomArea is toggled.
     */
    private boolean mIsOwner;

    private String mPlanGuid = "";

    /**
     * Heights in pixels; the screen and status bar heights are read in onCreate and mContentHeight
     * is derived from them in bindPlan.
     */
    private int mContentHeight = 0;
    private int mStatusBarHeight = 0;
    private int mScreenHeight = 0;

    /**
     * Sent with each new comment and set back to -1 after a comment is posted.
     */
    int mReplyId = -1;

    /**
     * Order matters here: the layout must be set before inject can find the views, and both
     * heights must be known before bindPlan sizes the content pager.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.r3g2_plan_detail_stages);

        ButterKnife.inject(this);

        initBaseViews();
        initBaseData();

        mInflater = getLayoutInflater();
        mPlanService = new PlanService(mContext);
        mScreenHeight = getWindowManager().getDefaultDisplay().getHeight();
        mStatusBarHeight = getStatusBarHeight();

        leftReturn.setOnClickListener(new ReturnClickListener(this));
        rightShare.setOnClickListener(new ShareClickListener(this));

        // The status bar height doubles as the scroll view's title height.
        mScrollView.setTitleHeight(mStatusBarHeight);
        mScrollView.setTabTargetView(mTabArea);

        // With a partner plan in the intent the screen is bound at once from the JSON copy and the
        // id is taken from it; otherwise only the id is known and nothing is bound yet. Both paths
        // then request the plan from the server.
        if(getIntent().hasExtra(EXTRA_PARTNER_PLAN)) {
            mPlan = (Plan)CommonUtils.fromJson(getIntent().getStringExtra(EXTRA_PARTNER_PLAN), Plan.class);
            mPlanGuid = mPlan.getPlanId();
            bindPlan();

        } else {
            mPlanGuid = getIntent().getStringExtra(EXTRA_PLAN_GUID);

        }

        loadPlanDetail();
    }

    /**
     * Requests the plan for mPlanGuid, with PlanLoadCallback receiving the result. Also used on
     * resume when the update flag is set and after a stage change.
     */
    private void loadPlanDetail() {
        mPlanService.getPlanDetail(mPlanGuid, new PlanLoadCallback(this));
    }

    /**
     * getIdentifier returns 0 when the platform has no such dimension, in which case the method
     * returns 0.
     */
    public int getStatusBarHeight(){
        int statusBarHeight1 = 0;
        //获取status_bar_height资源的ID
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            //根据资源ID获取响应的尺寸值
            statusBarHeight1 = getResources().getDimensionPixelSize(resourceId);
        }

        return statusBarHeight1;
    }

    /**
     * Owners get the edit button and lose the bottom area; visitors keep it. The content pager
     * height is the screen minus the status bar and one 40dp bar for owners or two for visitors:
     * on a 1920px screen with a 72px status bar and 40dp at 120px, owners get 1920 - 72 - 120 =
     * 1728 and visitors 1920 - 72 - 240 = 1608.
     */
    public void bindPlan() {
        if(mPlan.getCreator().isSameUser(TalvivanUtil.getUserUuid(mContext))) {
            mIsOwner = true;
            rightEdit.setVisibility(View.VISIBLE);
            rightEdit.setOnClickListener(new EditClickListener(this));
            mBottomArea.setVisibility(View.GONE);

            mContentHeight = mScreenHeight - mStatusBarHeight - CommonUtils.dipToPx(mContext, 40);
            CommonUtils.setViewHeight(mContentPager, mContentHeight);
            
        } else {
            mIsOwner = false;
            mBottomArea.setVisibility(View.VISIBLE);
            rightEdit.setVisibility(View.INVISIBLE);

            mContentHeight = mScreenHeight - mStatusBarHeight - CommonUtils.dipToPx(mContext, 40) * 2;
            CommonUtils.setViewHeight(mContentPager, mContentHeight);
        }

        // The indicator follows the photo pager and is hidden when there is at most one photo, as
        // there is nothing to page through.
        mPhotoAdapter = new PlanPhotoPagerAdapter(getSupportFragmentManager(), mPlan.getImageUrls());
        mTopPager.setAdapter(mPhotoAdapter);
        mIndicator.setViewPager(mTopPager);
        mPhotoAdapter.notifyDataSetChanged();

        if(mPlan.getImageUrls().size() <= 1) {
            mIndicator.setVisibility(View.INVISIBLE);
        }

        mHandler = new PlanHandler(this);

        // plan title
        mTitleText.setText(mPlan.getTitle());
        mPointText.setText(mPlan.getScore() + "分");

        // Only the part before the first '-' is shown, with a 'from' suffix: a formatted price of
        // 199-299 appears as 199.
        String priceStr = CommonUtils.formatDecimal(mPlan.getPrice());

        if (priceStr.contains("-")) {
            priceStr = priceStr.split("-")[0];
        }
        mPriceText.setText("\uffe5"+priceStr +"起");
        mBuyNumText.setText(mPlan.getBuyCount() + "人已购买");

        // setIsIndicator(true) makes the rating bar display-only so the user cannot change the
        // score.
        mRatingBar.setIsIndicator(true);
        mRatingBar.setRating(mPlan.getScore());

        // Each tab listener gets the tab's position in mTabList as its index.
        for(int i=0; i< mTabList.size(); i++) {
            mTabList.get(i).setOnClickListener(new PlanDetailTabListener(this, i));
        }

        // bind page content
        mPageViews = new ArrayList<View>();

        // The pages are inflated with the content pager as parent for layout params but not
        // attached, then handed to CostPagerAdapter in intro, route, comment order.
        LayoutInflater inflater = getLayoutInflater();
        mIntroView = inflater.inflate(R.layout.pland_cost_intro, mContentPager, false);
        mRouteView = inflater.inflate(R.layout.layout_expand_list, mContentPager, false);
        mCommentView = inflater.inflate(R.layout.pland_comment_list, mContentPager, false);
        mCommentView.invalidate();

        mPageViews.add(mIntroView);
        mPageViews.add(mRouteView);
        mPageViews.add(mCommentView);

        // The route and comment controllers read mPlan and mPlanGuid from this activity; setupList
        // also starts the first comment load.
        new PlandIntroController(mIntroView, mContext).bindPlan(mPlan);
        new ViewRouteController(mRouteView, mContext).setupView();
        mCommentController = new ViewCommentController(mCommentView, mContext);
        mCommentController.setupList();

        mContentPager.setAdapter(new CostPagerAdapter(mPageViews));
        // selectTab is called by hand for the first page because the page change listener is
        // attached only afterwards.
        mContentPager.setCurrentItem(mCurrentPage);
        selectTab(mCurrentPage);

        mContentPager.setOnPageChangeListener(new PageChangeListener(this));

        mBuyNowButton.setOnClickListener(new BuyClickListener(this));

        mPhonecallButton.setOnClickListener(new PhoneCallListener(this));

        // comment area
        addCommentEdit.setSingleLine(true);
        // The field was made single-line just above, so the keyboard's action key reaches this
        // listener instead of inserting a newline.
        addCommentEdit.setOnEditorActionListener(new CommentEditorActionListener(this));

        addCommentImage.setOnClickListener(new AddCommentClickListener(this));

        // The timer starts only when the plan has at least one image and no timer exists yet, so
        // binding again after a reload does not start a second one. The task first runs after 1 s,
        // then every 3 s, on the Timer's own thread rather than the UI thread.
        List<String> planImages = mPlan.getImageUrls();
        if(planImages != null) {
            if(planImages.size() > 0) {
                if(mSlideTimer == null) {
                    mSlideTimer = new Timer();
                    mSlideTask = new SlideTask(this);

                    mSlideTimer.schedule(mSlideTask, 1000, 3000);
                }
            }
        }
    }

    /**
     * The send button's enabled state blocks double submission: it is disabled on entry and
     * re-enabled on the login and empty-text paths, while on the send path this method leaves it
     * disabled. A user who is not logged in is sent to login and nothing is posted.
     */
    final void submitComment() {
        if(!addCommentImage.isEnabled()) return;

        addCommentImage.setEnabled(false);

        if(!TalvivanUtil.isLoggedIn()) {
            TalvivanUtil.openLogin(mContext);
            addCommentImage.setEnabled(true);

        } else {
            String commentStr = addCommentEdit.getText().toString();
            if(TextUtils.isEmpty(commentStr)) {
                CommonUtils.showToast(mContext, R.string.content_not_null);
                addCommentImage.setEnabled(true);

            } else {
                mPlanService.addComment(mPlanGuid, commentStr, mReplyId,
                        new CommentPostCallback(this));
            }
        }
    }

    /**
     * On the comment tab the comment input replaces the operation area, elsewhere the reverse. For
     * owners, bindPlan hides mBottomArea, so it shows only while the comment tab is selected. An
     * index outside 0 to 2 throws from mTabList.get.
     */
    final void selectTab(int index) {
        clearTabSelection();
        mTabList.get(index).setSelected(true);

        if(index == TAB_COMMENT) {
            mAddCommentArea.setVisibility(View.VISIBLE);
            mBottomOperaArea.setVisibility(View.GONE);

            if(mIsOwner) {
                mBottomArea.setVisibility(View.VISIBLE);
            }

        } else {
            mAddCommentArea.setVisibility(View.GONE);
            mBottomOperaArea.setVisibility(View.VISIBLE);

            if(mIsOwner) {
                mBottomArea.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Every tab is unselected and made unfocusable, so only the one selected afterwards appears
     * selected.
     */
    private void clearTabSelection() {
        for(int i=0; i<mTabList.size(); i++) {
            mTabList.get(i).setFocusable(false);
            mTabList.get(i).setSelected(false);
        }
    }

    /**
     * The app-wide update flag is reset after reloading, so one change elsewhere causes one
     * reload.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // reload when the plan was changed elsewhere
        if(TalvivanApp.updateFlags.get("plan_detail_update").booleanValue()) {
            loadPlanDetail();
            TalvivanApp.updateFlags.put("plan_detail_update", false);
        }
    }

    /**
     * Both the slide task and the handler were built with this activity, so the timer is cancelled
     * and all pending messages and callbacks are dropped before it goes away.
     */
    @Override
    protected void onDestroy() {
        if(mSlideTimer != null) {
            mSlideTimer.cancel();
            mSlideTimer = null;
            mSlideTask = null;
        }
        if(mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    /**
     * Builds the route page: a header with gathering time and place above an expandable list of
     * route days. The day list comes from mPlan, or is a new empty list when the plan has none.
     */
    class ViewRouteController {
        View mView;
        Context mContext;
        private ViewHolder mHolder;

        private RouteDayAdapter mRouteAdapter;
        List<RouteDay> mRoutes;

        public ViewRouteController(View view, Context context) {
            mView = view;
            mContext = context;
            setHolder(new ViewHolder(view));

            if(mPlan.getRouteDays().size() > 0) {
                mRoutes = mPlan.getRouteDays();

            } else {
                mRoutes = new ArrayList<RouteDay>();
            }

        }


        /**
         * The header is added before setAdapter, which older ListView versions require. Every day
         * group is then expanded so all days start open, and the group indicator is removed.
         */
        public void setupView() {
            LayoutInflater inflater = LayoutInflater.from(PlanDetailCostActivity.this);
            View routeHeaderView = inflater.inflate(R.layout.include_pland_route, mHolder.expandList, false);
            TextView gatherTimeText = (TextView)routeHeaderView.findViewById(R.id.gather_time);
            TextView gatherPlaceText = (TextView)routeHeaderView.findViewById(R.id.gather_place);

            gatherTimeText.setText("集合时间：" + mPlan.getGatherTime());
            gatherPlaceText.setText("集合地点：" + mPlan.getGatherPlace());

            mHolder.expandList.addHeaderView(routeHeaderView);

            mRouteAdapter = new RouteDayAdapter(PlanDetailCostActivity.this, mRoutes);
            mHolder.expandList.setAdapter(mRouteAdapter);
            for(int i=0; i<mRoutes.size(); i++) {
                mHolder.expandList.expandGroup(i);
            }

            mHolder.expandList.setOnGroupClickListener(new RouteGroupClickListener(this));
            mHolder.expandList.setGroupIndicator(null);
        }

        public ViewHolder getHolder() {
            return mHolder;
        }

        public void setHolder(ViewHolder holder) {
            this.mHolder = holder;
        }

        /**
         * Injection runs in the constructor, so expandList is ready as soon as the holder exists.
         */
        class ViewHolder {
            @InjectView(R.id.layout_expand_list)
            ExpandableListView expandList;

            public ViewHolder(View view) {
                ButterKnife.inject(this, view);
            }
        }
    }

    /** The owner changes a stage (its dates, fee and head count) in the stage dialog. */
    public void editStage(PlanStage stage, int index) {
        // The dialog gets a one-based stage number, so list index 0 is passed as 1, along with the
        // stage id as a string.
        new EditStageInfoDialog(this, stage, String.valueOf(stage.getStageId()), index + 1, mPlan, 0).show();
    }

    /** Someone else asks to join a stage: the plan is bought (see BuyClickListener). */
    public void sendJoinRequestToStage() {
        // performClick runs the buy button's listener exactly as a tap would.
        mBuyNowButton.performClick();
    }

    /** The members of each stage, with the chat group's mute switch. */
    public void viewStageMembers() {
        // The whole plan goes to the member list as JSON rather than just its id.
        android.content.Intent intent = new android.content.Intent(this, StageMemberListActivity.class);
        intent.putExtra(StageMemberListActivity.EXTRA_PLAN_INFO, mPlan.toJson());
        startActivity(intent);
    }

    /** A stage was added, changed or deleted: the plan is read again. */
    public void onStageChanged() {
        loadPlanDetail();
    }

    /**
     * mOrderStr is the paging cursor: empty means the first page, and each reply may carry an
     * OrderStr for the next request. As EmptyViewHandler it shows a placeholder header when the
     * first page is empty.
     */
    class ViewCommentController implements EmptyViewHandler {
        View mView;
        Context mContext;
        ViewHolder mHolder;

        PlanCommentListAdapter mAdapter;
        List<PlanComment> mComments;
        String mOrderStr = "";

        View mEmptyView;

        @Override
        public void showEmptyView() {
            // Any earlier placeholder is removed first, so repeated calls never stack two headers.
            hideEmptyView();

            // Added as a list header rather than set as the empty view, so the placeholder scrolls
            // with the list.
            mEmptyView = PlanDetailCostActivity.this.mInflater.inflate(R.layout.include_empty_comment,
                    (ViewGroup)mHolder.listView.getRefreshableView(), false);
            ((ListView)mHolder.listView.getRefreshableView()).addHeaderView(mEmptyView);
        }

        @Override
        public void hideEmptyView() {
            if(mEmptyView != null) {
                ((ListView)mHolder.listView.getRefreshableView()).removeHeaderView(mEmptyView);
            }
        }

        public ViewCommentController(View view, Context context) {
            mView = view;
            mContext = context;
            setHolder(new ViewCommentController.ViewHolder(view));
            mComments = new ArrayList<PlanComment>();
        }

        /**
         * Pulling from the end of the list triggers CommentRefreshListener. The long-click
         * listener is attached only if the user is logged in at setup time. The first load runs
         * last, with mOrderStr still empty.
         */
        public void setupList() {
            mHolder.listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
            mHolder.listView.setOnRefreshListener(new CommentRefreshListener(this));

            mAdapter = new PlanCommentListAdapter(mContext, mComments, false);
            mHolder.listView.setAdapter(mAdapter);
            mHolder.listView.invalidate();
            mHolder.listView.setOnItemClickListener(new CommentItemClickListener(this));
            if(TalvivanUtil.isLoggedIn()) {
                ((ListView)mHolder.listView.getRefreshableView()).setOnItemLongClickListener(
                        new CommentItemLongClickListener(this));
            }

            loadComments();
        }

        /**
         * CommentOptionsListener receives the comment the long click was on, to act on the chosen
         * item.
         */
        final void showCommentOptions(final PlanComment comment) {
            //对话框
            AlertDialog.Builder builder = new AlertDialog.Builder(PlanDetailCostActivity.this);
            //设置对话框标题
            builder.setTitle(R.string.option).setItems(R.array.delete_array,
                    new CommentOptionsListener(this, comment));

            //显示对话框
            builder.create().show();
        }

        /**
         * Lets listener classes that only receive this controller reach the enclosing activity.
         */
        PlanDetailCostActivity getHost() {
            return PlanDetailCostActivity.this;
        }

        /** A page of comments arrived (see parseComments). */
        void onCommentsLoaded(JSONObject result) {
            parseComments(result);
        }

        public ViewCommentController.ViewHolder getHolder() {
            return mHolder;
        }

        public void setHolder(ViewCommentController.ViewHolder holder) {
            this.mHolder = holder;
        }

        /**
         * Requests the page after mOrderStr; replies come back through CommentListCallback.
         */
        final void loadComments() {
            mPlanService.getCommentList(mPlanGuid, mOrderStr, new CommentListCallback(this));
        }

        /**
         * An empty cursor marks a first-page load, which replaces the list; otherwise results are
         * appended. Example: a first load returning 10 comments and OrderStr X clears the list,
         * adds the 10 and stores X; the next pull sends X, and an empty reply only shows a no-more
         * toast. An empty first page disables pulling and shows the placeholder. A reply without
         * CommentList makes getJSONArray throw, so the error is logged and the cursor stays as it
         * was.
         */
        private void parseComments(JSONObject result) {
            try {
                JSONArray commentArray = result.getJSONArray("CommentList");

                if(commentArray != null) {
                    List<PlanComment> comments = PlanComment.parseList(commentArray);
                    if(comments != null) {
                        if(mOrderStr.equals("")) {
                            mComments.clear();
                        }

                        if(comments.size() <= 0) {
                            if(!mOrderStr.equals("")) {
                                CommonUtils.showToast(mContext, R.string.no_more);

                            } else {
                                mHolder.listView.setMode(PullToRefreshBase.Mode.DISABLED);
                                showEmptyView();
                            }

                        } else {
                            mHolder.listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                            hideEmptyView();

                            for(int i=0; i<comments.size(); i++) {
                                mComments.add(comments.get(i));
                            }
                        }

                        mAdapter.notifyDataSetChanged();
                    }
                }

                // The cursor moves only when the reply carries OrderStr; otherwise the next pull
                // repeats the same request.
                if(result.has("OrderStr")) {
                    String order = result.getString("OrderStr");
                    mOrderStr = order;
                }

            } catch (JSONException e) {
                LogUtil.e(e.toString());
            }
        }

        /**
         * After a post the input is cleared, the reply target reset and the local comment count
         * raised by one. The cursor is then emptied so the reload replaces the list from the first
         * page.
         */
        public void onCommentPosted(PlanComment comment) {
            addCommentEdit.setText("");
            addCommentEdit.setHint(R.string.input_hint);
            mReplyId = -1;
            CommonUtils.hideKeyboardFromView(getCurrentFocus());

            mPlan.setCommentCount(mPlan.getCommentCount() + 1);

            mOrderStr = "";
            loadComments();
        }


        /**
         * Injection runs in the constructor, so listView is ready as soon as the holder exists.
         */
        class ViewHolder {
            @InjectView(R.id.pland_comment_list)
            PullToRefreshListView listView;

            public ViewHolder(View view) {
                ButterKnife.inject(this, view);
            }
        }
    }
}
