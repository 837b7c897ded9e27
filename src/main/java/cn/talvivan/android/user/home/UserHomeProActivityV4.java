/*
 * Shows one user's home page, reached either with a full user as JSON in the "UserObj" extra or
 * with only a uuid in "UserUuid". With a user in hand, initProfile builds the page at once and
 * ContactApi then refreshes it. With only a uuid, the page shows a loading title until
 * onUserHomeLoaded builds it from the first reply. Every reply passes through applyUserData, which
 * refills the lists handed to the adapter and rebinds the header. Pro users get a
 * UserHomeProAdapter with service and info tabs, and other users get a UserHomeListAdapter.
 */
package cn.talvivan.android.user.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.v6.ButterKnife;
import butterknife.InjectView;

import cn.talvivan.android.TalvivanApp;
import cn.talvivan.android.R;
import cn.talvivan.android.adapter.UserHomeListAdapter;
import cn.talvivan.android.adapter.UserHomeProAdapter;
import cn.talvivan.api.ContactApi;
import cn.talvivan.customui.CircularImage;
import cn.talvivan.customui.pulltozoom.PullToZoomListViewEx;
import cn.talvivan.model.CarInfo;
import cn.talvivan.model.EvalDraft;
import cn.talvivan.model.Plan;
import cn.talvivan.model.TourPic;
import cn.talvivan.model.TourWall;
import cn.talvivan.model.User;
import cn.talvivan.util.CommonUtils;
import cn.talvivan.util.LogUtil;
import cn.talvivan.util.TalvivanUtil;
import cn.talvivan.util.PrefsUtil;

import eu.siacs.conversations.ui.BaseLoginActivity;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserHomeProActivityV4 extends BaseLoginActivity {

    /**
     * Request code for the profile edit screen; onActivityResult refreshes only for this code.
     */
    public static final int REQUEST_EDIT_USER = 1;
    /**
     * Boolean result extra that marks the edit as having changed something; the keys that follow
     * name the parts of a home page reply.
     */
    public static final String KEY_IS_CHANGED = "isChanged";
    public static final String KEY_USER = "User";
    public static final String KEY_PARTNER_PLAN_LIST = "PartnerPlanList";
    public static final String KEY_TOUR_PIC_LIST = "TourPicList";
    public static final String KEY_TOUR_WALL_LIST = "TourWallList";
    public static final String KEY_CAR_IDENTITY = "CarIdentity";
    
    /**
     * Tab indexes handed to UserHomeProAdapter.setTab and held in currentTab.
     */
    private static final int TAB_SERVICE = 0;
    private static final int TAB_INFO = 1;

    private View headerView;

    private CircularImage avatarImage;
    private TextView nickText;
    private TextView ageSexText;
    private TextView followNumText;
    private TextView followerNumText;
    private View followAreaView;
    private View fansAreaView;

    private View identityTagView;

    private View tabServiceView;
    private View tabInfoView;

    private UserHomeProAdapter proAdapter;

    private UserHomeListAdapter listAdapter;

    private LayoutInflater inflater;

    ContactApi apiClient;
    User user;
    private String userUuid;




    private List<Plan> partnerPlans;
    private List<TourPic> tourPics;
    private List<TourWall> tourWalls;
    private List<EvalDraft> userTags;

    private CarInfo carIdentity;


    @InjectView(R.id.user_add_follow_image) ImageView addFollowImage;
    @InjectView(R.id.user_add_follow_text) TextView addFollowText;

    private TextView titleText;

    View addFollowArea;
    private View addChatArea;

    @InjectView(R.id.bottom_area) View mBottomView;

    @InjectView(R.id.user_home_list) PullToZoomListViewEx mListView;

    /**
     * Read by updateTabSelection. It starts on the service tab to match the selection initProfile
     * makes.
     */
    int currentTab = TAB_SERVICE;

    boolean refreshPending = false;

    /**
     * Plan ids seen in the current reply. Only the presence of a key matters; the stored 1 is
     * never read. Cleared at the start of each applyUserData.
     */
    private HashMap<String, Integer> seenPlanIds = new HashMap<String, Integer>();

    /**
     * True when the shown user is the signed-in one. It hides the bottom bar and makes each reply
     * update the app's current user.
     */
    boolean isOwnProfile = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentLayout(R.layout.activity_user_home);
        ButterKnife.inject(this);
        apiClient = new ContactApi(context);

        inflater = LayoutInflater.from(context);

        titleText = (TextView)findViewById(R.id.user_header_title);

        // With a full user the page is built immediately, and refreshUser then fetches the latest
        // data. isOwnProfile must be set first, because bindHeaderData reads it.
        if(getIntent().hasExtra("UserObj")){
            user = (User) CommonUtils.fromJson(getIntent().getStringExtra("UserObj"), User.class);
            if(user.isSameUser(TalvivanUtil.getUserUuid(context))){
                isOwnProfile = true;
            }
            initProfile();
            refreshUser();
        } else if(getIntent().hasExtra("UserUuid")){
            hideHeader();
            titleText.setText(R.string.loading);
            userUuid = getIntent().getStringExtra("UserUuid");
            apiClient.getUserHome(userUuid, new VerifyPicListener(this));
        }
    }

    /**
     * Needs user to be set. initHeaderView must run before bindHeaderData, since it finds the
     * views that method writes. The four lists are created before the adapter, so the adapter
     * receives the same objects that applyUserData later refills.
     */
    final void initProfile(){

        titleText.setText(String.format(getResources().getString(R.string.person_page), user.getNick()));

        initTopBar();

        initHeaderView();

        bindHeaderData();

        mListView.setHeaderView(headerView);

        partnerPlans = new ArrayList<Plan>();
        tourPics = new ArrayList<TourPic>();
        tourWalls = new ArrayList<TourWall>();
        userTags = new ArrayList<EvalDraft>();


        if(user.isPro()){
            // carIdentity is still null on the first build; applyUserData passes it in later
            // through setCarInfo.
            proAdapter = new UserHomeProAdapter(context, user, carIdentity, partnerPlans, userTags, tourPics, tourWalls);
            mListView.setAdapter(proAdapter);
            tabInfoView.setSelected(false);
            tabServiceView.setSelected(true);
            proAdapter.setTab(TAB_SERVICE);
        } else{
            listAdapter = new UserHomeListAdapter(context, partnerPlans, tourPics, tourWalls, user, userTags);
            mListView.setAdapter(listAdapter);
        }

        ((ListView) mListView.getPullRootView()).setOnScrollListener(new CarPicLoadCallback(this));


        addFollowArea = findViewById(R.id.user_add_follow);
        addChatArea = findViewById(R.id.user_add_chat);
        
        VehicleLicenceLoadCallback listener = new VehicleLicenceLoadCallback(this);
        AddChatClickListener addChatListener = new AddChatClickListener(this);

        addFollowArea.setOnClickListener(listener);
        addChatArea.setOnClickListener(addChatListener);

        // Follow and chat show when nobody is logged in or the page belongs to someone else, and
        // hide on one's own page.
        if(!TalvivanUtil.isLoggedIn() || !user.isSameUser(TalvivanUtil.getUserUuid(context))){
            addFollowArea.setVisibility(View.VISIBLE);
            addChatArea.setVisibility(View.VISIBLE);
        } else{
            addFollowArea.setVisibility(View.GONE);
            addChatArea.setVisibility(View.GONE);
        }

    }



    private void initTopBar(){

        hideHeader();
        hideLoading();

        findViewById(R.id.right_menu_text).setVisibility(View.GONE);
        // The right menu image is offered only on other users' pages.
        if(user.isSameUser(TalvivanUtil.getUserUuid(context))){
            findViewById(R.id.right_menu_img).setVisibility(View.GONE);
        } else{
            findViewById(R.id.right_menu_img).setVisibility(View.VISIBLE);
        }

        findViewById(R.id.user_header_left).setOnClickListener(new HeaderBackClickListener(this));
        findViewById(R.id.right_menu_img).setOnClickListener(new RightMenuClickListener(this));
    }

    // The block list is stored as '#'-separated ids; the user's jid is compared without its resource part.
    final boolean isChatBlocked(){

        // When logged out, nobody counts as blocked.
        if(!TalvivanUtil.isLoggedIn()){
            return false;
        }

        // A missing preference also counts as not blocked.
        String blockList = PrefsUtil.getUserString(context, "chat_block_user");

        if(blockList == null){
            return false;
        } else{
            // With a stored list of a#b and a chat account of b, the second entry matches and the
            // method returns true. An account of c checks both entries and falls through to false.
            String[] blockArray = blockList.split("#");
            for(String blockedAccount : blockArray){

                // getChatAccount must be non-null. "user1/phone" is compared as "user1".
                String chatAccount = user.getChatAccount();

                if(chatAccount.contains("/")){
                    chatAccount = chatAccount.split("/")[0];
                }

                if(chatAccount.equals(blockedAccount)){
                    return true;
                }
            }

            return false;
        }
    }

    /**
     * Inflated without a parent, so no parent layout params apply; initProfile passes it to the
     * zoom list as its header. The tab views and their listeners exist only for pro users, so
     * updateTabSelection must only run for them.
     */
    private void initHeaderView(){

        headerView = inflater.inflate(R.layout.user_home_header_view, null, false);
        avatarImage = (CircularImage)headerView.findViewById(R.id.user_avatar);
        nickText = (TextView)headerView.findViewById(R.id.user_info_nick);
        ageSexText = (TextView)headerView.findViewById(R.id.user_info_age_sex);
        followAreaView = headerView.findViewById(R.id.user_follow_area);
        followNumText = (TextView)headerView.findViewById(R.id.user_follow_num);
        fansAreaView = headerView.findViewById(R.id.user_fans_area);
        followerNumText = (TextView)headerView.findViewById(R.id.user_follower_num);
        identityTagView = headerView.findViewById(R.id.user_identity_tag);

        if(user.isPro()){
            headerView.findViewById(R.id.tab_area).setVisibility(View.VISIBLE);

            tabServiceView = headerView.findViewById(R.id.user_tab_service);
            tabInfoView = headerView.findViewById(R.id.user_tab_info);

            tabServiceView.setOnClickListener(new TabServiceClickListener(this));
            tabInfoView.setOnClickListener(new TabInfoClickListener(this));

        } else{
            headerView.findViewById(R.id.tab_area).setVisibility(View.GONE);
        }

    }



    /**
     * Rebuilds the header and bottom bar from user and isOwnProfile. It runs on the first build,
     * after each reply and after a follow change, so the listeners are set again each time.
     */
    final void bindHeaderData() {

        TalvivanUtil.loadImage(avatarImage, user.getAvatarUrl());
        avatarImage.setOnClickListener(new AvatarClickListener(this));

        nickText.setText(user.getNick());

        ageSexText.setBackgroundResource(user.getAgeSexBackground());
        ageSexText.setText(user.getAgeText());

        followNumText.setText(String.valueOf(user.getFocusNum()));
        followerNumText.setText(String.valueOf(user.getFansNum()));

        if(user.getIsNameAuth() == 1){
            identityTagView.setVisibility(View.VISIBLE);
        } else{
            identityTagView.setVisibility(View.INVISIBLE);
        }

        // A follow status of 0 shows the unfollowed state; any other value shows already followed.
        if(user.getFollowStatus() == 0){
            addFollowImage.setSelected(false);
            addFollowText.setText(R.string.follow);
        } else{
            addFollowImage.setSelected(true);
            addFollowText.setText(R.string.already_followed);
        }

        if(isOwnProfile){
            mBottomView.setVisibility(View.GONE);
        } else{
            mBottomView.setVisibility(View.VISIBLE);
        }

        followAreaView.setOnClickListener(new CarPicListener(this));
        fansAreaView.setOnClickListener(new VehicleLicenceListener(this));
    }

    /**
     * Restyles the page's own header with a white background, title-coloured texts, the
     * alternative return and menu drawables, and a visible divider.
     */
    final void applyLightHeader() {

        View root = findViewById(R.id.user_header_root);
        TextView title = (TextView)findViewById(R.id.user_header_title);
        ImageView left = (ImageView)findViewById(R.id.user_header_left_btn);
        TextView rightText = (TextView) findViewById(R.id.right_menu_text);
        ImageView rightImage = (ImageView) findViewById(R.id.right_menu_image);
        View divider = findViewById(R.id.header_user_divider);

        root.setBackgroundColor(getResources().getColor(R.color.white));
        title.setTextColor(getResources().getColor(R.color.base_title_color));
        left.setImageResource(R.drawable.header_return_drawable);
        rightText.setTextColor(getResources().getColor(R.color.base_title_color));
        rightImage.setImageResource(R.drawable.header_right_menu_2);

        divider.setVisibility(View.VISIBLE);
    }

    /**
     * Counterpart of applyLightHeader and touches the same six views: a background drawable, white
     * texts, the other return and menu drawables, and no divider. A view styled in only one of the
     * two keeps its previous look after a switch.
     */
    final void applyDarkHeader() {

        View root = findViewById(R.id.user_header_root);
        TextView title = (TextView)findViewById(R.id.user_header_title);
        ImageView left = (ImageView)findViewById(R.id.user_header_left_btn);
        TextView rightText = (TextView) findViewById(R.id.right_menu_text);
        ImageView rightImage = (ImageView) findViewById(R.id.right_menu_image);
        View divider = findViewById(R.id.header_user_divider);

        root.setBackgroundResource(R.drawable.user_info_header_bg);
        title.setTextColor(getResources().getColor(R.color.white));
        left.setImageResource(R.drawable.white_return);
        rightText.setTextColor(getResources().getColor(R.color.white));
        rightImage.setImageResource(R.drawable.header_right_menu);

        divider.setVisibility(View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Refreshes only when the edit screen returned OK with isChanged true. The true default of
        // getBooleanExtra never applies, because hasExtra is checked first. data must be non-null
        // on RESULT_OK.
        if(requestCode == REQUEST_EDIT_USER){
            if(resultCode == RESULT_OK){
                if(data.hasExtra(KEY_IS_CHANGED) && data.getBooleanExtra(KEY_IS_CHANGED, true)){
                    refreshPending = false;
                    refreshUser();
                }
            }
        }
    }

    /**
     * On the UserObj path, the uuid is taken from user on the first call and kept afterwards. If
     * neither source gives one, no request goes out.
     */
    private void refreshUser(){

        if(userUuid == null){
            userUuid = user.getUuid();
        }

        if(userUuid != null){
            apiClient.getUserHome(userUuid, new VerifyPicLoadCallback(this));
        }
    }

    /**
     * A null reply changes nothing. Otherwise every list is emptied first, so any part missing
     * from the reply ends up empty. userTags is refilled from the eval drafts only when the reply
     * carries a user.
     */
    private void applyUserData(JSONObject data) throws JSONException{
        if(data != null){
            partnerPlans.clear();
            tourPics.clear();
            tourWalls.clear();
            userTags.clear();
            seenPlanIds.clear();

            if(data.has(KEY_USER)){
                JSONObject userObj = data.getJSONObject(KEY_USER);
                user = CommonUtils.fromJson(userObj.toString(), User.class);
                // On one's own page, the fresh user also replaces the app-wide current user.
                if(isOwnProfile){
                    TalvivanApp.getInstance().setCurrentUser(user);
                }

                for(EvalDraft draft : user.getEvalDrafts()){
                    userTags.add(draft);
                }

            }

            // Runs whether or not the reply had a user, repainting the header from whichever user
            // is held.
            bindHeaderData();

            if(data.has(KEY_PARTNER_PLAN_LIST)){
                JSONArray jsonArray = data.getJSONArray(KEY_PARTNER_PLAN_LIST);
                for(int i = 0; i < jsonArray.length(); i++){
                    Plan plan = new Plan(jsonArray.getJSONObject(i));
                    // Duplicates within one reply are dropped: plans with ids A, B, A give two
                    // entries, A and B, in first-seen order.
                    if(!seenPlanIds.containsKey(plan.getPlanId())){
                        seenPlanIds.put(plan.getPlanId(), 1);
                        partnerPlans.add(plan);
                    }
                }
            }

            if(data.has(KEY_TOUR_PIC_LIST)){
                JSONArray jsonArray = data.getJSONArray(KEY_TOUR_PIC_LIST);
                for(int i = 0; i < jsonArray.length(); i++){
                    try {
                        tourPics.add(new TourPic(jsonArray.getJSONObject(i)));
                    } catch (ParseException e) {
                        LogUtil.log(e.toString());
                    }
                }
            }

            if(data.has(KEY_TOUR_WALL_LIST)){
                JSONArray jsonArray = data.getJSONArray(KEY_TOUR_WALL_LIST);
                for(int i = 0; i < jsonArray.length(); i++){
                    tourWalls.add(new TourWall(jsonArray.getJSONObject(i)));
                }
            }

            // An empty array in place of the object means no car identity. In that case, as when
            // the key is absent, carIdentity keeps its previous value.
            if(data.has(KEY_CAR_IDENTITY) && (!data.getString(KEY_CAR_IDENTITY).equals("[]"))){
                JSONObject carIdentityObj = data.getJSONObject(KEY_CAR_IDENTITY);
                carIdentity = new CarInfo(carIdentityObj);
            }



            // The adapter is chosen by the fresh user's isPro, the same test initProfile used when
            // creating it.
            if(user.isPro()){
                proAdapter.setUser(user);
                proAdapter.setCarInfo(carIdentity);
                proAdapter.notifyDataSetChanged();
            } else{
                listAdapter.setUser(user);
                listAdapter.notifyDataSetChanged();
            }

        }
    }

    /**
     * Applies currentTab to the tab highlights and to the adapter; any value other than the two
     * tab constants changes nothing.
     */
    final void updateTabSelection(){

        switch(currentTab){
            case TAB_SERVICE:
                tabInfoView.setSelected(false);
                tabServiceView.setSelected(true);
                proAdapter.setTab(TAB_SERVICE);
                proAdapter.notifyDataSetChanged();
                break;
            case TAB_INFO:
                tabServiceView.setSelected(false);
                tabInfoView.setSelected(true);
                proAdapter.setTab(TAB_INFO);
                proAdapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    public void onServiceReady() {

    }

    /**
     * A home page reply arrived. The first one for a page opened by uuid alone also builds the
     * page from the user it carries; later ones refill it.
     */
    void onUserHomeLoaded(JSONObject data) throws JSONException {
        // A first reply without a user is ignored, leaving the loading title in place.
        if (user == null) {
            if (!data.has(KEY_USER)) {
                return;
            }
            user = CommonUtils.fromJson(data.getJSONObject(KEY_USER).toString(), User.class);
            // Set before initProfile, since bindHeaderData reads it.
            isOwnProfile = user.isSameUser(TalvivanUtil.getUserUuid(context));
            initProfile();
        }
        // applyUserData parses the user again from the same reply and fills the lists.
        applyUserData(data);
    }

    /** The shown user's follow state changed: the header and the follow button show it. */
    void onFollowChanged(int followStatus) {
        // user must be non-null. The whole header is rebound, not only the follow button.
        user.setFollowStatus(followStatus);
        bindHeaderData();
    }
}
