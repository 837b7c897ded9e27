/*
 * Shows a user's profile page: nickname, avatar, profile fields, published activities, a photo
 * wall and, on one launch type, a weekly availability grid, plus follow and chat buttons for other
 * users. onCreate works out the user id from a deep link, a serialized User or a plain uuid, then
 * starts three requests: user info, a recent-visit record and the photo list. The user-info reply
 * fills userDetail and currentUser, and refreshActivities redraws the header, profile and activity
 * list from them. The photo reply appends to photoList and redraws the photo wall. A local
 * broadcast receiver reloads the page when this user's follow state changes and retitles it when
 * the nickname changes, and a scroll listener fades the toolbar in as the page scrolls.
 */
package cn.talvivan.android.user;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.talvivan.android.TalvivanApp;
import cn.talvivan.android.R;
import cn.talvivan.android.controller.CalendarController;
import cn.talvivan.android.controller.DestTourpicController;
import cn.talvivan.android.plan.PurePlanListActivity;
import cn.talvivan.android.user.settings.OtherUserSettingsActivity;
import cn.talvivan.api.TalvivanApi;
import cn.talvivan.api.PhotoApi;
import cn.talvivan.model.FeedItem;
import cn.talvivan.model.ActivityDetail;
import cn.talvivan.model.User;
import cn.talvivan.model.RecommendedUser;
import cn.talvivan.callback.JsonCallback;
import cn.talvivan.util.BroadcastHelper;
import cn.talvivan.util.CommonUtils;
import cn.talvivan.util.TalvivanUtil;
import cn.talvivan.util.LogUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人主页
 */
public class UserHomeActivity extends eu.siacs.conversations.ui.BaseLoginActivity {

    /**
     * The only type value that keeps the together card and fills the availability grid; any other
     * value, including the default 0, hides the card in initViews.
     */
    public static final int TYPE_TOGETHER = 1;
    public static final String TOUR_PIC_LIST = "TourPicList";
    public static final String TOUR_WALL_LIST = "TourWallList";
    public static final String PARTNER_PLAN_LIST = "PartnerPlanList";
    public static final String KEY_USER_TAG = "User";

    /**
     * Only startWithUserAndType sets this extra; onCreate reads it before initViews so the card
     * choice sees it.
     */
    private static final String EXTRA_TYPE = "TYPE";
    /**
     * Holds the User serialized as JSON; onCreate checks this extra before KEY_UUID, so when both
     * are present the uuid extra is ignored and the id comes from the parsed user.
     */
    private static String KEY_USER = "key_user";
    private static String KEY_UUID = "key_uuid";

    @BindView(R.id.user_header_left)
    LinearLayout userHeaderLeft;
    @BindView(R.id.user_header_left_btn)
    ImageView userHeaderLeftBtn;
    @BindView(R.id.user_header_title)
    TextView mToolbarTitle;
    @BindView(R.id.header_user)
    View mHeaderView;
    @BindView(R.id.right_menu_img)
    LinearLayout rightMenuImg;
    @BindView(R.id.right_menu_image)
    ImageView rightMenuImage;
    @BindView(R.id.right_menu_text)
    TextView rightMenuText;
    @BindView(R.id.user_header_root)
    View mToolbarView;
    @BindView(R.id.header_user_divider)
    View mToolbarDivider;
    @BindView(R.id.user_tab_info)
    TextView userTabInfo;
    @BindView(R.id.user_tab_service)
    LinearLayout userTabService;
    @BindView(R.id.user_tab_content)
    LinearLayout userTabContent;
    @BindView(R.id.together_grid)
    GridView togetherGrid;
    @BindView(R.id.together_card)
    LinearLayout togetherCard;
    @BindView(R.id.bottom_area)
    View mBottomView;
    @BindView(R.id.user_avatar)
    ImageView userAvatar;
    @BindView(R.id.user_constellation)
    TextView userConstellation;
    @BindView(R.id.user_focus_num)
    TextView userFocusNum;
    @BindView(R.id.user_info_age_sex)
    TextView userInfoAgeSex;
    @BindView(R.id.user_signature)
    TextView userSignature;
    @BindView(R.id.user_add_follow)
    View followView;
    @BindView(R.id.user_add_follow_text)
    TextView addFollowText;
    @BindView(R.id.user_add_chat)
    View chatView;
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;
    @BindView(R.id.his_photo)
    TextView hisPhoto;
    @BindView(R.id.his_photo_more)
    TextView hisPhotoMore;
    @BindView(R.id.photo_view)
    View photoView;
    @BindView(R.id.content_tourpic)
    View tourpicContent;
    @BindView(R.id.user_activ_view)
    LinearLayout userActivView;
    @BindView(R.id.his_activ_more)
    TextView hisActivMore;
    @BindView(R.id.activ_view)
    LinearLayout activView;
    @BindView(R.id.dest_line)
    LinearLayout destLine;
    @BindView(R.id.his_activ)
    TextView hisActiv;
    @BindView(R.id.user_industry)
    TextView userIndustry;
    @BindView(R.id.user_school)
    TextView userSchool;
    @BindView(R.id.user_stature)
    TextView userStature;
    @BindView(R.id.user_sesame_credit)
    TextView userSesameCredit;
    @BindView(R.id.user_living_place)
    TextView userLivingPlace;
    @BindView(R.id.user_duty)
    TextView userDuty;
    @BindView(R.id.his_info)
    TextView hisInfo;
    @BindView(R.id.item_stature)
    RelativeLayout itemStature;
    @BindView(R.id.item_school)
    RelativeLayout itemSchool;
    @BindView(R.id.item_duty)
    RelativeLayout itemDuty;
    @BindView(R.id.item_industry)
    RelativeLayout itemIndustry;
    @BindView(R.id.item_living_place)
    RelativeLayout itemLivingPlace;
    @BindView(R.id.item_hobby)
    RelativeLayout itemHobby;
    @BindView(R.id.user_hobby)
    TextView userHobby;
    @BindView(R.id.item_sesame_credit)
    RelativeLayout itemSesameCredit;
    @BindView(R.id.user_eval_lookall)
    TextView userEvalLookall;
    @BindView(R.id.user_eval_num)
    TextView userEvalNum;
    @BindView(R.id.user_eval_layout)
    LinearLayout userEvalLayout;
    @BindView(R.id.user_eval_lookall_view)
    LinearLayout userEvalLookallView;
    private int type;
    /**
     * A 4 by 8 grid flattened row by row: a header row of dates, then morning, afternoon and
     * evening rows, each led by a label cell. The adapter holds this same array, so fillTimeSlots
     * writes into it and only has to notify the adapter.
     */
    private String[] togetherTimeSlots = new String[32];
    private User currentUser;
    private BroadcastReceiver receiver;
    private LocalBroadcastManager broadcastManager;
    private String userId;
    /** 同行相伴 */
    private TogetherAdapter togetherAdapter;
    /**
     * Null until the first user-info reply arrives; followCallback replaces it with the object
     * returned by a follow or unfollow call.
     */
    private RecommendedUser userDetail;

    /**
     * Every photo reply is appended here, never cleared, so showTourPics always draws the full
     * list gathered so far.
     */
    private List<FeedItem> photoList = new ArrayList<FeedItem>();
    private TalvivanApi userController;

    /**
     * The fade distance is maxHeaderHeight minus headerThreshold, both set in initViews from dip
     * values.
     */
    private int maxHeaderHeight;
    private int headerThreshold;

    /**
     * Passing a null user leaves out the JSON extra, so onCreate falls through to the uuid branch.
     */
    public static void startWithUuidAndUser(Context context, String uuid, User user) {
        Intent intent = new Intent(context, UserHomeActivity.class);
        intent.putExtra(KEY_UUID, uuid);
        if (user != null) intent.putExtra(KEY_USER, CommonUtils.toJson(user));
        context.startActivity(intent);
    }

    /**
     * Sets both the type and the serialized user; onCreate takes the KEY_USER branch for this
     * launch.
     */
    public static void startWithUserAndType(Context context,
                                            User user, int type) {
        Intent intent = new Intent(context, UserHomeActivity.class);
        intent.putExtra(EXTRA_TYPE, type);
        intent.putExtra(KEY_USER, CommonUtils.toJson(user));
        context.startActivity(intent);
    }

    /**
     * Launches with only an id, so the header stays hidden until the user-info reply arrives.
     */
    public static void startWithUuid(Context context, String uuid) {
        Intent it = new Intent(context, UserHomeActivity.class);
        it.putExtra(KEY_UUID, uuid);
        context.startActivity(it);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_visit_user_home);
        ButterKnife.bind(this);
        userController = new TalvivanApi(context);
        broadcastManager = LocalBroadcastManager.getInstance(this);
        // Runs on the main thread through LocalBroadcastManager, so it can touch views directly.
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                // A follow change for the user shown on this page triggers a full reload, which
                // then redraws the page through userInfoCallback.
                if ("intent_user_followed_changed".equals(action)) {
                    String followedId = intent.getStringExtra(BroadcastHelper.EXTRA_USER_ID);
                    // Ignores follow changes for other users; userId is null only if onCreate
                    // never set it.
                    if (userId != null && userId.equals(followedId)) {
                        userController.getUserInfo(followedId, userInfoCallback);
                    }
                } else if ("intent_user_nick_changed".equals(action)) {
                    String uuid = intent.getStringExtra("extra_user_id");
                    // Matches on currentUser, so a nickname change before the first user info is
                    // bound is ignored.
                    if (currentUser != null && currentUser.getUuid().equals(uuid)) {
                        String nickName = intent.getStringExtra(
                                "extra_nick_name");
                        mToolbarTitle.setText(nickName);
                    }
                }
            }
        };
        // Paired with the unregister in onDestroy; registering here means events during the
        // initial load are still caught.
        BroadcastHelper.registerReceiver(broadcastManager, receiver, new String[] {
                "intent_user_followed_changed", "intent_user_nick_changed"
        });
        Intent intent = getIntent();
        // Must run before initViews, which decides from type whether to build the together grid.
        if(intent.hasExtra(EXTRA_TYPE)){
            type = intent.getIntExtra(EXTRA_TYPE, 0);
        }
        initViews();
        // Deep-link launch: the id is cut out of the data string instead of read from extras.
        if (Intent.ACTION_VIEW.equals(intent.getAction())) {
            String path = getIntent().getDataString();
            String scheme = intent.getData().getScheme();
            if (scheme.equals("http")) {
                // An http link must carry a 32-character id right after its last slash, since
                // exactly 32 characters are taken; a shorter tail makes substring throw. For
                // ".../user/" followed by a 32-character id, the id alone is kept.
                userId = path.substring(path.lastIndexOf('/') + 1, path.lastIndexOf('/') + 33);
            }  else {
                userId = path.substring(path.lastIndexOf('=') + 1);
            }
            // 获取用户信息
            userController.getUserInfo(userId, userInfoCallback);
            userController.addRecentVisit(userId, addVisitCallback);
            PhotoApi photoApi = new PhotoApi(context);
            photoApi.getUserPhotoList(userId, "", photoCallback);
        } else if (getIntent().hasExtra(KEY_USER)) {
            currentUser = CommonUtils.fromJson(getIntent().getStringExtra(KEY_USER), User.class);
            // Draws the header from the passed user at once, with follow and chat disabled until
            // the full info arrives.
            bindHeader();
            userId = currentUser.getUuid();
            userController.getUserInfo(userId, userInfoCallback);
            userController.addRecentVisit(userId, addVisitCallback);
            PhotoApi photoApi = new PhotoApi(context);
            photoApi.getUserPhotoList(userId, "", photoCallback);
        } else {
            // With only a uuid there is no data for the header yet, so it stays hidden until
            // userInfoCallback binds it.
            hideHeader();
            userId = getIntent().getStringExtra(KEY_UUID);
            userController.getUserInfo(userId, userInfoCallback);
            userController.addRecentVisit(userId, addVisitCallback);
            PhotoApi photoApi = new PhotoApi(context);
            photoApi.getUserPhotoList(userId, "", photoCallback);
        }
    }

    /**
     * Called only from userInfoCallback, after userDetail and currentUser are set; every step
     * below relies on both being non-null.
     */
    private void refreshActivities() {
        bindHeader();
        fillTimeSlots();
        // bindHeader has just disabled these; they are turned back on here because their click
        // handlers read userDetail, which now exists.
        followView.setEnabled(true);
        chatView.setEnabled(true);
        // Cleared first because this runs on every info reload, which would otherwise stack
        // duplicate activity rows.
        activView.removeAllViews();
        updateFollowButton();
        // 活动列表
        List<ActivityDetail> activsList = userDetail.getActivWrapperList();
        if (activsList == null || activsList.size() == 0) {
            userActivView.setVisibility(View.GONE);
        } else {
            userActivView.setVisibility(View.VISIBLE);
            // One calendar row per activity, inflated against userActivView for layout parameters
            // but added to activView.
            for (ActivityDetail plan : activsList) {
                View cal = LayoutInflater.from(context).inflate(
                        R.layout.item_calendar, userActivView, false);
                new CalendarController(context, cal).bindActiv(plan, 2);
                activView.addView(cal);
            }
            // 查看所有活动
            TextView lookAll = (TextView) LayoutInflater.from(context)
                    .inflate(R.layout.item_text_look_more, activView, false);
            lookAll.setText(R.string.look_all_activ);
            activView.addView(lookAll);
            lookAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 查看全部活动
                    if (currentUser.needsFollowConfirm()) {
                        // 是否结伴用户
                        PurePlanListActivity.launch(context, 10,
                                getResources().getString(R.string.his_publish_activ), null, -1, null, currentUser.getUuid());
                    } else {
                        PurePlanListActivity.launch(context, 1,
                                getResources().getString(R.string.his_activ), null, -1, null, currentUser.getUuid());
                    }
                }
            });
        }
    }

    /**
     * Runs once in onCreate after type is read and before any data arrives.
     */
    private void initViews() {
        resetToolbarStyle();
        setupToolbarActions();
        // 同行相伴
        if (type != TYPE_TOGETHER) {
            togetherCard.setVisibility(View.GONE);
        } else {
            togetherAdapter =
                    new TogetherAdapter(context, togetherTimeSlots);
            togetherGrid.setAdapter(togetherAdapter);
        }
        maxHeaderHeight = CommonUtils.dipToPx(context, 375);
        headerThreshold = CommonUtils.dipToPx(context, 50);
        scrollView.setOverScrollMode(View.OVER_SCROLL_ALWAYS);
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (mHeaderView != null) {
                    // Alpha grows linearly with scroll over the fade distance; if that distance
                    // came to 650 px, scrollY 325 gives 325 * 255 / 650 = 127, a half-opaque white
                    // toolbar. The second check keeps the division away from zero.
                    if (scrollY <= maxHeaderHeight - headerThreshold
                            && (maxHeaderHeight - headerThreshold) != 0) {
                            int alpha = scrollY * 255 / (maxHeaderHeight - headerThreshold);
                            mToolbarView.setBackgroundColor(Color.argb(alpha, 255, 255, 255));
                            mToolbarDivider.setAlpha(alpha / 255f);
                    } else {
                        mToolbarView.setBackgroundColor(Color.argb(255, 255, 255, 255));
                        mToolbarDivider.setAlpha(1f);
                    }
                }
            }
        });
        // Hidden until a photo reply shows there is something to draw.
        tourpicContent.setVisibility(View.GONE);
    }

    /**
     * Fills the grid only on the together launch; otherwise togetherAdapter is null and nothing
     * here runs. Requires userDetail to be loaded.
     */
    private void fillTimeSlots() {
        if (type == TYPE_TOGETHER) {
            Calendar realTime = Calendar.getInstance();
            String d0 =  CommonUtils.formatDate(2, realTime);
            Date newDate = new Date();
            Calendar newCal = Calendar.getInstance();
            newCal.setTime(newDate);
            String d1 =  CommonUtils.formatDate(2, newCal);
            // d1 is today and each add moves one day forward, so d1..d7 cover today through six
            // days ahead in the header row.
            newCal.add(Calendar.DAY_OF_MONTH, 1);
            String d2 =  CommonUtils.formatDate(2, newCal);
            newCal.add(Calendar.DAY_OF_MONTH, 1);
            String d3 =  CommonUtils.formatDate(2, newCal);
            newCal.add(Calendar.DAY_OF_MONTH, 1);
            String d4 =  CommonUtils.formatDate(2, newCal);
            newCal.add(Calendar.DAY_OF_MONTH, 1);
            String d5 =  CommonUtils.formatDate(2, newCal);
            newCal.add(Calendar.DAY_OF_MONTH, 1);
            String d6 =  CommonUtils.formatDate(2, newCal);
            newCal.add(Calendar.DAY_OF_MONTH, 1);
            String d7 =  CommonUtils.formatDate(2, newCal);
            String dw = "上午";
            String dx = "下午";
            String wx = "晚上";
            // 第一行
            togetherTimeSlots[0] = "0";
            togetherTimeSlots[1] = d1;
            togetherTimeSlots[2] = d2;
            togetherTimeSlots[3] = d3;
            togetherTimeSlots[4] = d4;
            togetherTimeSlots[5] = d5;
            togetherTimeSlots[6] = d6;
            togetherTimeSlots[7] = d7;
            // 第二行
            togetherTimeSlots[8] = dw;
            // getTogetherTimes holds three entries per day, day by day (morning, afternoon,
            // evening), so day n (from 0) in row r uses index n * 3 + r. Here r is 0; the third
            // day's afternoon below reads index 2 * 3 + 1 = 7, and the array must have at least 21
            // entries.
            togetherTimeSlots[9] = userDetail.getTogetherTimes()[0] + "";
            togetherTimeSlots[10] = userDetail.getTogetherTimes()[3] + "";
            togetherTimeSlots[11] = userDetail.getTogetherTimes()[6] + "";
            togetherTimeSlots[12] = userDetail.getTogetherTimes()[9] + "";
            togetherTimeSlots[13] = userDetail.getTogetherTimes()[12] + "";
            togetherTimeSlots[14] = userDetail.getTogetherTimes()[15] + "";
            togetherTimeSlots[15] = userDetail.getTogetherTimes()[18] + "";
            // 第三行
            togetherTimeSlots[16] = dx;
            togetherTimeSlots[17] = userDetail.getTogetherTimes()[1] + "";
            togetherTimeSlots[18] = userDetail.getTogetherTimes()[4] + "";
            togetherTimeSlots[19] = userDetail.getTogetherTimes()[7] + "";
            togetherTimeSlots[20] = userDetail.getTogetherTimes()[10] + "";
            togetherTimeSlots[21] = userDetail.getTogetherTimes()[13] + "";
            togetherTimeSlots[22] = userDetail.getTogetherTimes()[16] + "";
            togetherTimeSlots[23] = userDetail.getTogetherTimes()[19] + "";
            // 第四行
            togetherTimeSlots[24] = wx;
            togetherTimeSlots[25] = userDetail.getTogetherTimes()[2] + "";
            togetherTimeSlots[26] = userDetail.getTogetherTimes()[5] + "";
            togetherTimeSlots[27] = userDetail.getTogetherTimes()[8] + "";
            togetherTimeSlots[28] = userDetail.getTogetherTimes()[11] + "";
            togetherTimeSlots[29] = userDetail.getTogetherTimes()[14] + "";
            togetherTimeSlots[30] = userDetail.getTogetherTimes()[17] + "";
            togetherTimeSlots[31] = userDetail.getTogetherTimes()[20] + "";
            // The adapter's array was filled in place, so a data-set change is enough to redraw
            // every cell.
            togetherGrid.setVisibility(View.VISIBLE);
            togetherAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onServiceReady() {

    }

    /**
     * 请求照片墙回调
     */
    private JsonCallback photoCallback = new JsonCallback() {

        @Override
        public void onResponse(int requestCode, JSONObject response, String msg)
                throws JSONException {
            // Only a zero request code counts as success; any other reply leaves the photo wall
            // unchanged.
            if (requestCode == 0) {
                LogUtil.json("user photo list", response);
                List<FeedItem> photo = null;
                if (response.has("PhotoWrapperList")) {
                    photo = CommonUtils.parseList(
                            response.optString("PhotoWrapperList"), FeedItem.class);
                } else {
                    // A reply without the list key adds nothing, but showTourPics still runs and
                    // hides the empty wall.
                    photo = new ArrayList<FeedItem>();
                }
                photoList.addAll(photo);
                showTourPics();
            }
        }
    };

    private JsonCallback userInfoCallback = new JsonCallback() {

        @Override
        public void onResponse(int requestCode, JSONObject response, String msg)
                throws JSONException {
            // Parses the whole reply as a RecommendedUser and takes the User inside it, so both
            // userDetail and currentUser are replaced before the redraw.
            if (requestCode == 0) {
                LogUtil.json("user info", response);
                userDetail = CommonUtils.fromJson(response.toString(),
                        RecommendedUser.class);
                currentUser = userDetail.getUser();
                refreshActivities();
            }
        }
    };

    /**
     * 添加最近访客
     */
    private JsonCallback addVisitCallback = new JsonCallback() {
        @Override
        public void onResponse(int requestCode, JSONObject response,
                                 String msg) throws JSONException {
            // The reply is only logged; the page does not depend on this request.
            if (requestCode == 0) {
                LogUtil.json("add visit", response);
            }
        }
    };

    /**
     * 关注回调
     */
    JsonCallback followCallback = new JsonCallback() {

        @Override
        public void onResponse(int requestCode, JSONObject response, String msg)
                throws JSONException {
            // A toast shows on any successful reply, even one without the wrapper, in which case
            // the button and userDetail stay as they were.
            if (requestCode == 0) {
                if (response.has("FocusUserWrapper")) {
                    userDetail = CommonUtils.fromJson(response.optString("FocusUserWrapper"),
                            RecommendedUser.class);
                    updateFollowButton();
                    // Tells other screens about the new follow state using the updated userDetail.
                    BroadcastHelper.sendFollowChanged(broadcastManager, userDetail);
                }
                CommonUtils.showToastRes(context, R.string.operation_success);
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate so the receiver does not outlive the activity.
        broadcastManager.unregisterReceiver(receiver);
    }

    /**
     * Called from initViews; the settings button passes userDetail as JSON, so it carries the
     * loaded data only after the first user-info reply.
     */
    private void setupToolbarActions() {
        hideHeader();
        hideMainDivider();
        rightMenuText.setVisibility(View.GONE);
        userHeaderLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        rightMenuImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OtherUserSettingsActivity.startWithUser(
                        context, CommonUtils.toJson(userDetail));
            }
        });
    }

    /**
     * The white background set first is replaced by a transparent one, and the divider alpha is
     * set to 0, so the toolbar starts invisible to match scrollY 0 in the fade listener.
     */
    private void resetToolbarStyle() {
        mToolbarView.setBackgroundColor(getResources()
                .getColor(R.color.white));
        mToolbarTitle.setTextColor(getResources()
                .getColor(R.color.talvivan_black_text2));
        userHeaderLeftBtn.setImageResource(R.drawable.header_return_drawable);
        rightMenuText.setTextColor(getResources()
                .getColor(R.color.base_title_color));
        rightMenuImage.setImageResource(R.drawable.more_brown);
        mToolbarDivider.setVisibility(View.INVISIBLE);
        mToolbarView.setBackgroundColor(0);
        mToolbarDivider.setAlpha(0);
    }

    /**
     * A focus type of 1 shows the followed state; every other value shows the follow prompt.
     */
    private void updateFollowButton() {
        if (userDetail.getFocusType() != 1) {
            Drawable drawable = context.getResources().getDrawable(R.drawable.add_white);
            // setCompoundDrawables draws using the drawable's own bounds, so they are set to its
            // intrinsic size first or the icon would not appear.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            addFollowText.setCompoundDrawables(drawable, null, null, null);
            addFollowText.setText(R.string.follow);
        } else {
            Drawable drawable = context.getResources().getDrawable(R.drawable.follow_white);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            addFollowText.setCompoundDrawables(drawable, null, null, null);
            addFollowText.setText(R.string.already_followed);
        }
    }

    /**
     * photoList is created with the activity, so the null check always passes; the "more" link is
     * rewired on every photo reply.
     */
    private void showTourPics() {
        if(photoList != null) {
            hisPhotoMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, UserSingleFragmentActivity.class);
                    // Opens the single-fragment screen in mode 2 for this user's id.
                    intent.putExtra("type", 2);
                    intent.putExtra("uuid", userId);
                    context.startActivity(intent);
                }
            });
            // With no photos both the wall content and its section view are hidden; with photos
            // the controller redraws the whole accumulated list.
            if (photoList.size() == 0) {
                tourpicContent.setVisibility(View.GONE);
                photoView.setVisibility(View.GONE);
            } else {
                tourpicContent.setVisibility(View.VISIBLE);
                DestTourpicController tourpicController = new DestTourpicController(this, tourpicContent);
                tourpicController.showTourpics(photoList, "", userId);
            }
        }
    }

    /**
     * Caches each grid cell's TextView in the view's tag so recycled cells skip findViewById.
     */
    private static class ViewHolder{
        TextView textView;
    }

    /**
     * Inner (non-static) adapter over the shared slot array; its item count is the array length,
     * 32 here.
     */
    class TogetherAdapter extends BaseAdapter {

        private String[] items;
        private Context context;

        public TogetherAdapter(Context context, String[] items) {
            this.context = context;
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.length;
        }

        public String getItemText(int position) {
            // Cells not filled yet are null and read as "0", so before the data arrives the grid
            // shows white cells.
            return items[position] != null ? items[position] : "0";
        }

        @Override
        public Object getItem(int position) {
            return getItemText(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            UserHomeActivity.ViewHolder viewHolder;
            if (null == convertView) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.item_text, parent, false);
                viewHolder = new ViewHolder();
                viewHolder.textView = (TextView) convertView.findViewById(R.id.text);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // "1" 标黄, "0" 白色, 其它显示文字
            if (getItemText(position).equals("1")) {
                viewHolder.textView.setBackgroundColor(context.getResources().getColor(R.color.yellow_background));
            } else if (getItemText(position).equals("0")) {
                viewHolder.textView.setBackgroundColor(context.getResources().getColor(R.color.white));
            } else {
                viewHolder.textView.setText(getItemText(position));
            }
            return convertView;
        }
    }

    /**
     * Called early from onCreate when a user was passed in, and again on every info reload through
     * refreshActivities.
     */
    public void bindHeader() {
        mToolbarTitle.setText(currentUser.getNick());
        // The settings menu is hidden only on the page of the user returned by getCurrentUser().
        if (currentUser.equals(getCurrentUser())) {
            rightMenuImg.setVisibility(View.GONE);
        } else {
            rightMenuImg.setVisibility(View.VISIBLE);
        }
        // Follow and chat are hidden only when logged in and viewing the user held by the app
        // instance, which is a separate check from the settings menu above.
        if (TalvivanUtil.isLoggedIn() && currentUser.equals(TalvivanApp.getInstance().getCurrentUser())) {
            followView.setVisibility(View.GONE);
            chatView.setVisibility(View.GONE);
        } else {
            followView.setVisibility(View.VISIBLE);
            chatView.setVisibility(View.VISIBLE);
        }
        // Stays disabled until refreshActivities re-enables it, since these handlers need
        // userDetail.
        followView.setEnabled(false);
        chatView.setEnabled(false);

        followView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.umeng.analytics.MobclickAgent.onEvent(context, "UserInfo_Follow");
                // A logged-out tap opens login instead. When logged in, an unfollowed user either
                // gets the confirmation dialog or a direct follow request, and a followed user is
                // unfollowed; both requests reply through followCallback.
                if (false == TalvivanUtil.isLoggedIn()) {
                    // 用户未登录，弹出登录页面
                    TalvivanUtil.openLogin(context);
                } else {
                    // 用户已经登录
                    if (userDetail.getFocusType() != 1) {
                        if (userDetail.getUser().needsFollowConfirm()) {
                            TalvivanUtil.showFollowDialog(UserHomeActivity.this,
                                    userDetail.getUser(), broadcastManager);
                        } else {
                            userController.addFocus(userId, 0, followCallback);
                        }
                    } else {
                        // 取消关注
                        userController.deleteFocus(userId, followCallback);
                    }
                }
            }
        });

        chatView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.umeng.analytics.MobclickAgent.onEvent(context, "UserInfo_Chat");
                if (false == TalvivanUtil.isLoggedIn()) {
                    // 用户未登录，弹出登录页面
                    TalvivanUtil.openLogin(context);
                } else {
                    // Opens a chat between the logged-in user's chat account and the viewed
                    // user's.
                    openChat(getCurrentUser().getChatAccount(), currentUser.getChatAccount());
                }
            }
        });
        bindProfile();
    }

    /**
     * Fills the profile card from currentUser; called only at the end of bindHeader.
     */
    private void bindProfile() {
        // The avatar is loaded only when a URL exists, but the click handler below is always
        // attached.
        if (currentUser.getAvatarUrl() != null) {
            TalvivanUtil.loadImage(userAvatar, currentUser.getAvatarUrl());
        }
        userAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.umeng.analytics.MobclickAgent.onEvent(context, "UserInfo_Avatar");
                TalvivanUtil.showSingleImage(context, currentUser.getAvatarUrl());
            }
        });
        userConstellation.setText(currentUser.getConstellation());
        userFocusNum.setText(context.getResources().getString(R.string.user_focus_num,
                currentUser.getFocusNum()));
        // Age and sex are hidden for users who need follow confirmation.
        if (currentUser.needsFollowConfirm()) {
            userInfoAgeSex.setVisibility(View.GONE);
        }
        userInfoAgeSex.setBackgroundResource(currentUser.getAgeSexBackground());
        userInfoAgeSex.setText(currentUser.getAgeText());

        if (currentUser.getSignature() != null) {
            userSignature.setText(currentUser.getSignature());
        }

        // The bottom action area is hidden on the page of the user returned by getCurrentUser.
        if (currentUser.equals(getCurrentUser())) {
            mBottomView.setVisibility(View.GONE);
        } else {
            mBottomView.setVisibility(View.VISIBLE);
        }

        // 他（她）的资料
        hisInfo.setVisibility(View.GONE);
        // The section title starts hidden and each filled field below shows it, so it appears only
        // if at least one field has a value.
        if (!TextUtils.isEmpty(currentUser.getSchool())) {
            userSchool.setText(currentUser.getSchool());
            itemSchool.setVisibility(View.VISIBLE);
            hisInfo.setVisibility(View.VISIBLE);
        } else {
            itemSchool.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(currentUser.getIndustry())) {
            userIndustry.setText(currentUser.getIndustry());
            itemIndustry.setVisibility(View.VISIBLE);
            hisInfo.setVisibility(View.VISIBLE);
        } else {
            itemIndustry.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(currentUser.getDuty())) {
            userDuty.setText(currentUser.getDuty());
            itemDuty.setVisibility(View.VISIBLE);
            hisInfo.setVisibility(View.VISIBLE);
        } else {
            itemDuty.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(currentUser.getLiveCityName())) {
            userLivingPlace.setText(currentUser.getLiveCityName());
            itemLivingPlace.setVisibility(View.VISIBLE);
            hisInfo.setVisibility(View.VISIBLE);
        } else {
            itemLivingPlace.setVisibility(View.GONE);
        }

        // A stature of 0 means not set and hides the row; other values are shown as plain numbers.
        if (currentUser.getStature() != 0) {
            userStature.setText(currentUser.getStature() + "");
            itemStature.setVisibility(View.VISIBLE);
            hisInfo.setVisibility(View.VISIBLE);
        } else {
            itemStature.setVisibility(View.GONE);
        }

        // Last profile field; like the others, an empty or null hobby hides its row.
        if (!TextUtils.isEmpty(currentUser.getHobby())) {
            userHobby.setText(currentUser.getHobby());
            itemHobby.setVisibility(View.VISIBLE);
            hisInfo.setVisibility(View.VISIBLE);
        } else {
            itemHobby.setVisibility(View.GONE);
        }
    }

}
