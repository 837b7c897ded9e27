/*
 * Shows a user's profile page: avatar, nick, age and sex badge, signature, profile facts, tour
 * photos, and follow and chat buttons. The page opens from a VIEW link carrying the id, from a
 * Gson-serialized User extra, or from a bare id extra. Each path asks UserApi for the user info,
 * records a visit and fetches the photo list. The user-info answer replaces followInfo and user,
 * and setupContent plus refreshAll then rebuild the page, so most views are filled only after that
 * response. A local broadcast receiver, registered in onCreate and removed in onDestroy,
 * re-fetches the user on follow changes and updates the nick on nick changes, while a toolbar over
 * the header fades from transparent to white as the page scrolls.
 */
package cn.talvivan.android.user.home;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cn.talvivan.api.PhotoApi;
import cn.talvivan.api.UserApi;
import cn.talvivan.android.TalvivanApp;
import cn.talvivan.android.R;
import cn.talvivan.android.controller.DestTourpicController;
import cn.talvivan.android.plan.PurePlanListActivity;
import cn.talvivan.android.user.settings.OtherUserSettingsActivity;
import cn.talvivan.callback.ResponseListener;
import cn.talvivan.model.FeedItem;
import cn.talvivan.model.RecommendedUser;
import cn.talvivan.model.User;
import cn.talvivan.util.BroadcastHelper;
import cn.talvivan.util.CommonUtils;
import cn.talvivan.util.TalvivanUtil;
import cn.talvivan.util.ItemViewBinder;
import cn.talvivan.util.LogUtil;

import com.google.gson.Gson;

import eu.siacs.conversations.ui.BaseLoginActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class UserHomeActivity extends BaseLoginActivity {

    public static final String USER = "User";
    public static final String PARTNER_PLAN_LIST = "PartnerPlanList";
    public static final String TOUR_PIC_LIST = "TourPicList";
    public static final String TOUR_WALL_LIST = "TourWallList";

    /**
     * These are the intent extra keys for the user id and the JSON user. onCreate checks the VIEW
     * action first, then KEY_USER, then KEY_UUID, so only one source is used.
     */
    private static String KEY_UUID = "key_uuid";
    private static String KEY_USER = "key_user";

    /**
     * Follow record parsed from the user-info response, holding the User and its follow status. It
     * stays null until that response arrives, and refreshHeader and the follow click do nothing
     * while it is null.
     */
    private RecommendedUser followInfo;

    /**
     * Photos gathered across photo-list responses; photoListCallback appends to this list and
     * nothing here clears it.
     */
    private List<FeedItem> photos = new ArrayList<>();
    /**
     * Set first from the KEY_USER extra, then replaced by followInfo.getUser() on each user-info
     * response.
     */
    private User user;
    private UserApi userApi;
    private LocalBroadcastManager broadcastManager;
    private BroadcastReceiver receiver;
    /**
     * Id used for every API call and for matching incoming follow-change broadcasts.
     */
    private String userId;
    private TextView titleView;

    /**
     * The eight injected fields are filled during ButterKnife.inject in onCreate. setupToolbar and
     * applyTransparentToolbar later reassign some of them by findViewById with the same ids.
     */
    @InjectView(R.id.user_header_root)
    View mToolbarView;
    @InjectView(R.id.user_header_title)
    TextView mToolbarTitle;
    @InjectView(R.id.header_user_divider)
    View mToolbarDivider;

    @InjectView(R.id.bottom_area)
    View mBottomView;

    @InjectView(R.id.user_add_follow)
    View followView;
    @InjectView(R.id.bottom_line)
    View bottomLine;
    @InjectView(R.id.user_add_chat)
    View chatView;
    @InjectView(R.id.user_add_follow_text)
    TextView addFollowText;

    /**
     * Set when the shown user equals the current user, and refreshHeader then hides the bottom
     * bar. Nothing here sets it back to false.
     */
    private boolean isOwnProfile = false;

    /**
     * Passes the user both by id and as JSON, so onCreate can draw the page from the JSON before
     * the server answers.
     */
    public static void start(Context context, String uuid, User user) {
        Intent intent = new Intent(context, UserHomeActivity.class);
        intent.putExtra(KEY_UUID, uuid);
        intent.putExtra(KEY_USER, new Gson().toJson(user));
        context.startActivity(intent);
    }

    /**
     * Id-only start: onCreate hides the header and builds no content until the user-info response
     * arrives.
     */
    public static void start(Context context, String uuid) {
        Intent intent = new Intent(context, UserHomeActivity.class);
        intent.putExtra(KEY_UUID, uuid);
        context.startActivity(intent);
    }

    public static void start(Activity activity, String uuid, User user) {
        Intent intent = new Intent(activity, UserHomeActivity.class);
        intent.putExtra(KEY_UUID, uuid);
        intent.putExtra(KEY_USER, new Gson().toJson(user));
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_visit_user_home);
        // Must come after setContentLayout, because the required ids are looked up in the layout
        // that call inflates.
        ButterKnife.inject(this);

        userApi = new UserApi(context);

        broadcastManager = LocalBroadcastManager.getInstance(this);
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if ("intent_user_followed_changed".equals(action)) {
                    // A follow change for this page's user re-fetches it. The answer goes
                    // through userInfoCallback, which rebuilds the page.
                    String userId = intent.getStringExtra("extra_user_id");
                    // TextUtils.equals also treats two nulls as equal, so a broadcast with no id
                    // matches while userId is still null.
                    if (TextUtils.equals(UserHomeActivity.this.userId, userId)) {
                        userApi.getUserInfo(userId, userInfoCallback);
                    }
                } else if ("intent_user_nick_changed".equals(action)) {
                    String userId = intent.getStringExtra("extra_user_id");
                    // The nick label is only updated when a user is loaded and the ids match;
                    // nickView is the header view set by bindHeader.
                    if (user != null && user.getUserId().equals(userId)) {
                        String nickName = intent.getStringExtra("extra_nick_name");
                        nickView.setText(nickName);
                    }
                }
            }
        };
        // Registers for both actions on the local manager, and onDestroy unregisters the same
        // receiver.
        BroadcastHelper.registerReceiver(broadcastManager, receiver,
                new String[]{"intent_user_followed_changed", "intent_user_nick_changed"});

        titleView = ((TextView) findViewById(R.id.user_header_title));
        // The title starts empty; setupToolbar later writes the nick into this same header title
        // view.
        titleView.setText("");

        // The VIEW branch is checked first, so a link intent ignores any KEY_USER or KEY_UUID
        // extra.
        if (Intent.ACTION_VIEW.equals(getIntent().getAction())) {
            String dataString = getIntent().getDataString();
            if (getIntent().getData().getScheme().equals("http")) {
                // For http links the id is the 32 characters right after the last '/'. A path
                // ending in '/' plus 40 characters yields only the first 32, and fewer than 32
                // characters after the slash makes substring throw.
                userId = dataString.substring(dataString.lastIndexOf('/') + 1, dataString.lastIndexOf('/') + 33);
            } else {
                // For other schemes the id is everything after the last '='; for example, a link
                // ending in "?id=42" gives "42".
                userId = dataString.substring(dataString.lastIndexOf('=') + 1);
            }
            // Each of the three requests reports to its own callback, and only userInfoCallback
            // builds the page.
            userApi.getUserInfo(userId, userInfoCallback);
            userApi.addVisit(userId, visitCallback);
            new PhotoApi(context).getUserPhotos(userId, "", photoListCallback);

        } else if (getIntent().hasExtra(KEY_USER)) {
            // Parsing the JSON user lets setupContent draw right away; the requests below then
            // refresh it.
            user = CommonUtils.fromJson(getIntent().getStringExtra(KEY_USER), User.class);
            userId = user.getUserId();
            userApi.getUserInfo(userId, userInfoCallback);
            userApi.addVisit(userId, visitCallback);
            new PhotoApi(context).getUserPhotos(userId, "", photoListCallback);

            // This comparison relies on User.equals against the logged-in user from the base
            // activity.
            if (user.equals(getCurrentUser())) {
                isOwnProfile = true;
            }

            // Content is built here from the extra user and built again when userInfoCallback
            // runs.
            setupContent();
        } else if (getIntent().hasExtra(KEY_UUID)) {
            // Nothing is drawn in this branch until userInfoCallback calls setupContent.
            hideHeader();
            userId = getIntent().getStringExtra(KEY_UUID);
            userApi.getUserInfo(userId, userInfoCallback);
            userApi.addVisit(userId, visitCallback);
            new PhotoApi(context).getUserPhotos(userId, "", photoListCallback);
        }
    }

    /**
     * Needs user to be set. It may run several times, and each run looks the views up again and
     * replaces their listeners.
     */
    private void setupContent() {
        setupTopBar();
        // bindHeader must run before refreshHeader, because refreshHeader writes into the views
        // bindHeader looks up.
        bindHeader();
        refreshHeader();
        // Any photos that arrived before the content was built are drawn at this point.
        refreshPhotos();

        // bind actions
        activityView = findViewById(R.id.user_activ);
        scrollView = (NestedScrollView) findViewById(R.id.scrollView);
        scrollView.setOverScrollMode(View.OVER_SCROLL_ALWAYS);
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Heights are read again on every scroll, so the fade uses the laid-out sizes
                // rather than values read in setupToolbar.
                if (headerView != null) {
                    headerHeight = headerView.getHeight();
                    toolbarHeight = mToolbarView.getHeight();
                    if (scrollY <= (headerHeight - toolbarHeight)) {
                        // Worked example: a 600px header and a 150px toolbar give a 450px range.
                        // At scrollY 225, alpha is 225*255/450 = 127, giving roughly half-opaque
                        // white with title and divider at about 0.5.
                        int alpha = scrollY * 255 / (headerHeight - toolbarHeight);
                        mToolbarView.setBackgroundColor(Color.argb(alpha, 255, 255, 255));
                        mToolbarTitle.setAlpha(alpha / 255f);
                        mToolbarDivider.setAlpha(alpha / 255f);
                    } else {
                        // Past the range the bar is fully white and the title and divider are
                        // fully shown.
                        mToolbarView.setBackgroundColor(Color.WHITE);
                        mToolbarTitle.setAlpha(1f);
                        mToolbarDivider.setAlpha(1f);
                    }
                }
            }
        });

        // Tapping the activity row opens the plan list for this user's id.
        ItemViewBinder.bindItem(activityView, getResources().getString(R.string.his_activ), null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PurePlanListActivity.start(context, 1, getResources().getString(R.string.his_activ), null, -1, null, user.getUserId());
            }
        });

        View.OnClickListener followListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //统计
                com.umeng.analytics.MobclickAgent.onEvent(context, "UserInfo_Follow");
                // A user who is not logged in goes to login, and no follow request is sent.
                if (!TalvivanUtil.isLoggedIn()) {
                    //判断用户是否已登录来跳转
                    TalvivanUtil.goToLogin(context);
                } else {
                    // Without followInfo there is no follow status to act on.
                    if (followInfo == null) {
                        return;
                    }
                    // The button is disabled for the request and re-enabled when the response
                    // arrives, whatever the error code.
                    followView.setEnabled(false);
                    // Any status other than 1 sends a follow request; status 1 only hides the
                    // button and its line.
                    if (followInfo.getFollowStatus() != 1) {
                        userApi.followUser(userId, new ResponseListener() {
                            @Override
                            public void onResponse(int errorCode, JSONObject data, String msg) throws JSONException {
                                followView.setEnabled(true);
                                if (errorCode == 0) {
                                    // On success the returned wrapper replaces followInfo, the
                                    // header is redrawn, and the new status is broadcast.
                                    if (data.has("FocusUserWrapper")) {
                                        followInfo = CommonUtils.fromJson(data.optString("FocusUserWrapper"), RecommendedUser.class);
                                        refreshHeader();
                                        BroadcastHelper.sendFollowChanged(broadcastManager, userId, followInfo.getFollowStatus());
                                    }
                                    // The success toast shows for errorCode 0 even when the
                                    // response has no wrapper.
                                    CommonUtils.showToast(context, R.string.operation_success);
                                }
                            }
                        });
                    } else {
                        bottomLine.setVisibility(View.GONE);
                        followView.setVisibility(View.GONE);
                    }
                }

            }
        };
        View.OnClickListener chatListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //统计
                com.umeng.analytics.MobclickAgent.onEvent(context, "UserInfo_Chat");
                if (!TalvivanUtil.isLoggedIn()) {
                    //判断用户是否已登录来跳转
                    TalvivanUtil.goToLogin(context);
                } else {
                    // Opens a chat between the current user's chat account and this user's chat
                    // id.
                    openChat(getCurrentUser().getChatAccount(), user.getChatId());
                }
            }
        };
        followView.setOnClickListener(followListener);
        chatView.setOnClickListener(chatListener);
        // Follow and chat are hidden when viewing oneself. This check uses the app instance's
        // current user rather than getCurrentUser().
        if (TalvivanUtil.isLoggedIn() && user.equals(TalvivanApp.getInstance().getCurrentUser())) {
            followView.setVisibility(View.GONE);
            chatView.setVisibility(View.GONE);
        } else {
            followView.setVisibility(View.VISIBLE);
            chatView.setVisibility(View.VISIBLE);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration made in onCreate.
        broadcastManager.unregisterReceiver(receiver);
    }

    /**
     * Hides the base header, its divider and the right-hand text. The right image, which opens
     * settings with followInfo as JSON, shows only for other users.
     */
    private void setupTopBar() {
        hideHeader();
        hideMainDivider();
        findViewById(R.id.right_menu_text).setVisibility(View.GONE);
        if (user.equals(getCurrentUser())) {
            findViewById(R.id.right_menu_img).setVisibility(View.GONE);
        } else {
            findViewById(R.id.right_menu_img).setVisibility(View.VISIBLE);
        }
        findViewById(R.id.user_header_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.right_menu_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If tapped before the user-info response, followInfo is null and Gson serializes
                // it as "null".
                OtherUserSettingsActivity.start(context, new Gson().toJson(followInfo));
            }
        });
    }

    /**
     * Header views set by bindHeader. headerView is null until setupContent runs, which is why the
     * scroll listener checks it.
     */
    private View headerView;
    private ImageView avatarView;
    private TextView nickView;
    private TextView ageSexView;
    private TextView signatureView;
    private TextView secondaryTextView;
    private TextView tertiaryTextView;
    private View rowView;
    private View tabView;
    private View bottomRowView;
    private View thirdRowView;
    private View spareView;
    /**
     * Inputs to the fade range, refreshed on every scroll.
     */
    private int headerHeight;
    private int toolbarHeight;
    NestedScrollView scrollView;
    private View activityView;

    /**
     * Looks up the header's child views under header_user so refreshHeader and the nick receiver
     * can write to them. It then hides the tab area and prepares the toolbar.
     */
    private void bindHeader() {
        headerView = findViewById(R.id.header_user);
        avatarView = (ImageView) headerView.findViewById(R.id.user_avatar);
        nickView = (TextView) headerView.findViewById(R.id.user_info_nick);
        ageSexView = (TextView) headerView.findViewById(R.id.user_info_age_sex);
        signatureView = (TextView) headerView.findViewById(R.id.user_signature);

        hideTabArea();
        setupToolbar();
    }

    private void hideTabArea() {
        headerView.findViewById(R.id.tab_area).setVisibility(View.GONE);
    }

    /**
     * The heights read here are read again by the scroll listener as the fade range. The bar ends up
     * transparent with title and divider at alpha 0, which is the starting state for the fade.
     */
    private void setupToolbar() {
        mToolbarView = findViewById(R.id.user_header_root);
        headerHeight = headerView.getHeight();
        toolbarHeight = mToolbarView.getHeight();
        ImageView leftButton = (ImageView) findViewById(R.id.user_header_left_btn);
        TextView rightText = (TextView) findViewById(R.id.right_menu_text);
        ImageView rightImage = (ImageView) findViewById(R.id.right_menu_image);
        mToolbarDivider = findViewById(R.id.header_user_divider);

        // This white background is overwritten by TRANSPARENT below, so the transparent state is
        // the one that stays.
        mToolbarView.setBackgroundColor(getResources().getColor(R.color.white));
        mToolbarTitle.setTextColor(getResources().getColor(R.color.talvivan_black_text2));
        // The title holds the nick from the start but stays invisible until scrolling raises its
        // alpha.
        mToolbarTitle.setText(user.getNick());
        leftButton.setImageResource(R.drawable.header_return_drawable);
        rightText.setTextColor(getResources().getColor(R.color.base_title_color));
        rightImage.setImageResource(R.drawable.more_brown);
        mToolbarDivider.setVisibility(View.VISIBLE);
        mToolbarView.setBackgroundColor(Color.TRANSPARENT);
        mToolbarTitle.setAlpha(0f);
        mToolbarDivider.setAlpha(0f);
    }

    private void applyOpaqueToolbar() {
        View toolbarRoot = findViewById(R.id.user_header_root);
        TextView titleText = (TextView) findViewById(R.id.user_header_title);
        ImageView leftButton = (ImageView) findViewById(R.id.user_header_left_btn);
        TextView rightText = (TextView) findViewById(R.id.right_menu_text);
        ImageView rightImage = (ImageView) findViewById(R.id.right_menu_image);
        View divider = findViewById(R.id.header_user_divider);

        toolbarRoot.setBackgroundColor(getResources().getColor(R.color.white));
        titleText.setTextColor(getResources().getColor(R.color.base_title_color));
        titleText.setText(user.getNick());
        leftButton.setImageResource(R.drawable.header_return_drawable);
        rightText.setTextColor(getResources().getColor(R.color.base_title_color));
        rightImage.setImageResource(R.drawable.more_brown);
        divider.setVisibility(View.VISIBLE);
    }

    private void applyTransparentToolbar() {
        mToolbarView = findViewById(R.id.user_header_root);
        TextView titleText = (TextView) findViewById(R.id.user_header_title);
        ImageView leftButton = (ImageView) findViewById(R.id.user_header_left_btn);
        TextView rightText = (TextView) findViewById(R.id.right_menu_text);
        ImageView rightImage = (ImageView) findViewById(R.id.right_menu_image);
        View divider = findViewById(R.id.header_user_divider);

        mToolbarView.setBackgroundDrawable(null);
        titleText.setTextColor(getResources().getColor(R.color.white));
        titleText.setText("");
        leftButton.setImageResource(R.drawable.header_return_drawable);
        rightText.setTextColor(getResources().getColor(R.color.white));
        rightImage.setImageResource(R.drawable.more_brown);
        divider.setVisibility(View.GONE);
    }

    /**
     * Does nothing until followInfo exists, so on the JSON-extra path the header stays empty until
     * the user-info response.
     */
    private void refreshHeader() {
        if (followInfo != null) {
            if (user.getAvatarUrl() != null)
                TalvivanUtil.loadImage(avatarView, user.getAvatarUrl());
            avatarView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    com.umeng.analytics.MobclickAgent.onEvent(context, "UserInfo_Avatar");
                    TalvivanUtil.showImage(context, user.getAvatarUrl());
                }
            });
            // The nick is shown with an "ID:" prefix; for example, nick "Ann" shows "ID:Ann".
            nickView.setText("ID:" + user.getNick());
            ageSexView.setBackgroundResource(user.getAgeSexBackground());
            ageSexView.setText(user.getAgeText());
            // A null signature leaves the previous text in place.
            if (user.getSignature() != null)
                signatureView.setText(user.getSignature());

            // Status 1 hides follow and its line; any other value shows the follow label.
            if (followInfo.getFollowStatus() != 1) {
                bottomLine.setVisibility(View.VISIBLE);
                followView.setVisibility(View.VISIBLE);
                addFollowText.setText(R.string.follow);
            } else {
                bottomLine.setVisibility(View.GONE);
                followView.setVisibility(View.GONE);
            }

            // The whole bottom bar is hidden on one's own profile.
            if (isOwnProfile) {
                mBottomView.setVisibility(View.GONE);
            } else {
                mBottomView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Called after setupContent on each user-info response; refreshInfo fills the profile facts
     * from the new user.
     */
    private void refreshAll() {
        refreshHeader();
        hideTabArea();
        refreshInfo();

    }

    /**
     * Hides the photo section when no photos are loaded. Otherwise the controller binds the whole
     * accumulated list with this user's id.
     */
    private void refreshPhotos() {
        if (photos != null) {
            View view = findViewById(R.id.content_tourpic);
            if (photos.isEmpty()) {
                view.setVisibility(View.GONE);
            } else {
                view.setVisibility(View.VISIBLE);
                new DestTourpicController(view, context).bindTourpics(photos, "",userId);
            }
        }
    }

    /**
     * Shows each fact row only when its value is non-empty, or non-zero for stature, and hides the
     * row otherwise. The info title starts hidden and turns visible if any row has a value, and a
     * row hidden once stays hidden on later calls.
     */
    private void refreshInfo() {
        if (user != null) {
            View view = findViewById(R.id.content_info);
            RelativeLayout item_school = (RelativeLayout) view.findViewById(R.id.item_school);
            RelativeLayout item_industry = (RelativeLayout) view.findViewById(R.id.item_industry);
            RelativeLayout item_duty = (RelativeLayout) view.findViewById(R.id.item_duty);
            RelativeLayout item_sesameCredit = (RelativeLayout) view.findViewById(R.id.item_sesame_credit);
            RelativeLayout item_livingPlace = (RelativeLayout) view.findViewById(R.id.item_living_place);
            RelativeLayout item_stature = (RelativeLayout) view.findViewById(R.id.item_stature);
            RelativeLayout item_hobby = (RelativeLayout) view.findViewById(R.id.item_hobby);

            TextView tv_hisInfo = (TextView) findViewById(R.id.his_info);
            TextView tv_school = (TextView) view.findViewById(R.id.user_school);
            TextView tv_industry = (TextView) view.findViewById(R.id.user_industry);
            TextView tv_duty = (TextView) view.findViewById(R.id.user_duty);
            TextView tv_sesameCredit = (TextView) view.findViewById(R.id.user_sesame_credit);
            TextView tv_livingPlace = (TextView) view.findViewById(R.id.user_living_place);
            TextView tv_stature = (TextView) view.findViewById(R.id.user_stature);
            TextView tv_hobby = (TextView) view.findViewById(R.id.user_hobby);
            View moreInfo = view.findViewById(R.id.user_eval_lookall_view);
            tv_hisInfo.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(user.getSchool())) {
                tv_school.setText(user.getSchool());
                tv_hisInfo.setVisibility(View.VISIBLE);
            } else {
                item_school.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(user.getIndustry())) {
                tv_industry.setText(user.getIndustry());
                tv_hisInfo.setVisibility(View.VISIBLE);
            } else {
                item_industry.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(user.getDuty())) {
                tv_duty.setText(user.getDuty());
                tv_hisInfo.setVisibility(View.VISIBLE);
            } else {
                item_duty.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(user.getLiveCityName())) {
                tv_livingPlace.setText(user.getLiveCityName());
                tv_hisInfo.setVisibility(View.VISIBLE);
            } else {
                item_livingPlace.setVisibility(View.GONE);
            }

            if (user.getStature() != 0) {
                // Stature is shown as the bare number; for example, 175 gives "175".
                tv_stature.setText(user.getStature() + "");
                tv_hisInfo.setVisibility(View.VISIBLE);
            } else {
                item_stature.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(user.getHobby())) {
                tv_hobby.setText(user.getHobby());
                tv_hisInfo.setVisibility(View.VISIBLE);
            } else {
                item_hobby.setVisibility(View.GONE);
            }
        }
    }

    private ResponseListener photoListCallback = new ResponseListener() {
        @Override
        public void onResponse(int errorCode, JSONObject data, String msg) throws JSONException {
            if (errorCode == 0) {
                LogUtil.log("user photo list", data);
                // A response without PhotoWrapperList counts as an empty page.
                List<FeedItem> photos = data.has("PhotoWrapperList") ? CommonUtils.fromJsonList(
                        data.optString("PhotoWrapperList"), FeedItem[].class) : new ArrayList<FeedItem>();
                // Appends to the field list rather than replacing it, so repeated responses add
                // up.
                for (FeedItem photo : photos) {
                    UserHomeActivity.this.photos.add(photo);
                }
                refreshPhotos();
            }
        }
    };

    private ResponseListener userInfoCallback = new ResponseListener() {
        @Override
        public void onResponse(int errorCode, JSONObject data, String msg) throws JSONException {
            if (errorCode == 0) {
                // The whole response body is the follow record, and user is taken from it.
                followInfo = CommonUtils.fromJson(data.toString(), RecommendedUser.class);
                user = followInfo.getUser();
                if (user.equals(getCurrentUser())) {
                    isOwnProfile = true;
                }
                // The content is rebuilt on every successful response, including re-fetches
                // started by the broadcast receiver.
                setupContent();
                refreshAll();
            }
        }
    };

    private ResponseListener visitCallback = new ResponseListener() {
        @Override
        public void onResponse(int errorCode, JSONObject data, String msg) throws JSONException {
            if (errorCode == 0) {
                // The visit result is only logged.
                LogUtil.log("add visit", data);
            }
        }
    };

    @Override
    public void onServiceReady() {
    }

}
