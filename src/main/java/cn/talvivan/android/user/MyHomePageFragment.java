/*
 * Shows the signed-in user's profile and a list of menu rows on the user tab, and keeps them
 * current. onCreateView inflates and binds the views and registers a local broadcast receiver.
 * When logged in, it shows the cached user first and then fetches fresh data from UserApi. Login,
 * profile-update and red-dot broadcasts, and the result from MyInformationActivity, all lead back
 * to refreshUserInfo or reloadVisitorCount. The app-wide current user on TalvivanApp is the shared
 * state: network responses write it and refreshUserInfo reads it.
 */
package cn.talvivan.android.user;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.v6.ButterKnife;
import butterknife.InjectView;

import cn.talvivan.android.BaseFragment2;
import cn.talvivan.android.TalvivanApp;
import cn.talvivan.android.R;
import cn.talvivan.android.tourpic.AllPraiseListActivity;
import cn.talvivan.android.user.settings.UserSettingsActivity;
import cn.talvivan.api.UserApi;
import cn.talvivan.callback.ResponseListener;
import cn.talvivan.customui.CircularImage;
import cn.talvivan.model.RecommendedUser;
import cn.talvivan.model.User;
import cn.talvivan.util.TalvivanUtil;
import cn.talvivan.util.BroadcastHelper;
import cn.talvivan.util.CommonUtils;
import cn.talvivan.util.LogUtil;

import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

public class MyHomePageFragment extends BaseFragment2 {

    @InjectView(R.id.my_avatar) CircularImage myAvatar;
    @InjectView(R.id.my_name) TextView myName;
    @InjectView(R.id.my_gender) TextView myGender;
    @InjectView(R.id.my_job) TextView myJob;
    @InjectView(R.id.my_description) TextView myDescription;
    @InjectView(R.id.my_information) LinearLayout myInformation;
    @InjectView(R.id.my_order) View myOrder;
    @InjectView(R.id.my_ticket) View myTicket;
    @InjectView(R.id.my_album) View myAlbum;
    @InjectView(R.id.my_invitation) View myInvitation;
    @InjectView(R.id.my_bonus_point) View myBonusPoint;
    @InjectView(R.id.my_visitors) View myVisitors;
    @InjectView(R.id.my_setting) View mySetting;

    View rootView7;

    private UserApi apiClient;
    private User currentUser;
    /**
     * Last count shown on the visitors row; setVisitorCount writes it only while that row exists.
     */
    private int visitorCount = 0;

    private LocalBroadcastManager broadcastManager;
    private BroadcastReceiver userReceiver;

    /**
     * Creates the fragment with an empty arguments bundle; no values are passed in.
     */
    public static MyHomePageFragment newInstance() {
        Bundle args = new Bundle();
        MyHomePageFragment f = new MyHomePageFragment();
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The receiver is created in onCreate, registered with the views in onCreateView and
        // removed with the views in onDestroyView. Its handlers still check for a detached
        // fragment or missing views before touching the UI.
        broadcastManager = LocalBroadcastManager.getInstance(getActivity());
        userReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                // Red-dot updates only refresh the visitor count, while login and profile-update
                // broadcasts both redraw the whole profile from the app's current user.
                if ("intent_reddot_updated".equals(action)) {
                    reloadVisitorCount();
                } else if ("intent_user_login".equals(action)) {
                    refreshUserInfo();
                } else if ("intent_user_update".equals(action)) {
                    refreshUserInfo();
                }
            }
        };
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView7 = inflater.inflate(R.layout.fragment_my_homepage, container, false);
        ButterKnife.inject(this, rootView7);
        // Registered after injection, so a broadcast arriving from here on finds the views it
        // updates; BroadcastHelper is given the three actions that onReceive handles.
        BroadcastHelper.registerReceiver(broadcastManager, userReceiver,
                new String[]{"intent_reddot_updated",
                "intent_user_login",
                "intent_user_update"});

        apiClient = new UserApi(getActivity());

        // Binds the rows once up front so they are clickable even when logged out; currentUser may
        // still be null here, which leaves the points row empty.
        bindMenuItems();
        if (TalvivanUtil.isLoggedIn()) {
            // Shows the cached user at once, then replaces it with the server copy; on a nonzero
            // errno the cached data stays on screen.
            refreshUserInfo();
            apiClient.getUserInfoById(TalvivanUtil.getUserUuid(getActivity()), new ResponseListener() {
                @Override
                public void onResponse(int errno, JSONObject data, String error) throws JSONException {
                    if (errno == 0) {
                        RecommendedUser recommendedUser = CommonUtils.fromJson(data.toString(),
                                RecommendedUser.class);
                        // The response is parsed as a RecommendedUser wrapper; only its inner User
                        // is stored as the app's current user before the screen is redrawn from
                        // it.
                        TalvivanApp.getInstance().setCurrentUser(recommendedUser.getUser());
                        refreshUserInfo();
                    }
                }
            });
        }
        return rootView7;
    }

    private void refreshUserInfo() {
        // Broadcasts and network callbacks can arrive after the fragment has left its activity. In
        // that case, or once its views are gone, nothing is updated.
        if (getActivity() != null && myName != null) {
            currentUser = TalvivanApp.getInstance().getCurrentUser();
            TalvivanUtil.loadImage(myAvatar, currentUser.getAvatarUrl());
            myName.setText(currentUser.getNick());
            myGender.setText(currentUser.getAgeText());
            myGender.setBackgroundResource(currentUser.getAgeSexBackground());
            // An empty job description hides the job label; otherwise the label is filled and made
            // visible again, because an earlier refresh may have hidden it.
            if (currentUser.getJobDesc().length()==0){
                myJob.setVisibility(View.GONE);
            }else{
                myJob.setText(currentUser.getJobDesc().toString());
                myJob.setVisibility(View.VISIBLE);
            }
            // Rebinding updates the points row with the coin count of the user just loaded; for
            // example, 120 coins shows as "120".
            bindMenuItems();
        }
    }

    private void bindMenuItems() {
        myInformation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), MyInformationActivity.class);
                // Request code 519 is matched in onActivityResult, which re-fetches the user when
                // that screen returns RESULT_OK.
                startActivityForResult(intent, 519);
            }
        });
        bindMenuItem(myOrder, getString(R.string.my_order), "", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OrderListActivity.start(getActivity());
            }
        });
        bindMenuItem(myTicket, getString(R.string.my_ticket), "", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TicketListActivity.start(getActivity());
            }
        });
        bindMenuItem(myAlbum, getString(R.string.my_album), "", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Album and invitation open only when there is a user to show: the album checks
                // the login state and reads the uuid from the app, while the invitation needs
                // currentUser to be loaded.
                if (TalvivanUtil.isLoggedIn()) {
                    UserSingleFragmentActivity.start(getActivity(), UserSingleFragmentActivity.TYPE_TOUR_PIC_PHOTO,
                            TalvivanApp.getInstance().getCurrentUser().getUuid());
                }
            }
        });
        bindMenuItem(myInvitation, getString(R.string.my_invitation), "", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentUser != null) {
                    MyActivitiesActivity.start(getActivity(), currentUser.getUuid());
                }
            }
        });
        // Empty until currentUser is set; the coin count is turned into text by string
        // concatenation.
        String bonusPointCount = (currentUser == null ? "" : currentUser.getCoins()+ "");
        bindMenuItem(myBonusPoint, getString(R.string.my_bonus_point), bonusPointCount, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), MyCoinsActivity.class);
                startActivity(intent);
            }
        });
        bindMenuItem(myVisitors, getString(R.string.my_visitors), "", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AllPraiseListActivity.start(getActivity(), "visitor", "", null);
                // Opening the visitor list clears the badge on this row by passing zero, which
                // setVisitorCount turns into empty text.
                setVisitorCount(0);
            }
        });
        // Reads the cached visitor count on every bind, when the plan cache is present.
        reloadVisitorCount();
        bindMenuItem(mySetting, getString(R.string.my_setting), "", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(getActivity(),"UserTab_Set");
                UserSettingsActivity.start(getActivity());
            }
        });
    }

    private void bindMenuItem(View target, String text, String description, View.OnClickListener clickListener) {
        // Each row must contain TextViews with ids text and description. The title and description
        // are overwritten and the click listener replaced on every call, so binding the same row
        // again simply replaces the previous binding.
        TextView textText = (TextView) target.findViewById(R.id.text);
        textText.setText(text);

        TextView textView4Description = (TextView) target.findViewById(R.id.description);
        textView4Description.setText(description);

        target.setOnClickListener(clickListener);
    }

    private void setVisitorCount(int count) {
        // Guarded because the row field is null before onCreateView injects it and after
        // ButterKnife.reset clears it.
        if (myVisitors != null) {
            visitorCount = count;
            // A count of 3 shows "+3"; zero or a negative count shows nothing, so the badge
            // disappears.
            String visitorCountText = count <= 0 ? "" : "+" + count;
            TextView textView4Description = (TextView) myVisitors.findViewById(R.id.description);
            // The colour is set to red on each call, not only when a count is shown.
            textView4Description.setTextColor(getResources().getColor(R.color.talvivan_red));
            textView4Description.setText(visitorCountText);
        }
    }

    private View.OnClickListener notifyListClickListener =new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            MobclickAgent.onEvent(getActivity(),"UserTab_NotifyList");
            Intent intent = new Intent(getActivity(), SettingNotifyListActivity.class);
            intent.putExtra("flag",0);
            startActivity(intent);
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the injected fields, which the null checks in refreshUserInfo and setVisitorCount
        // rely on.
        ButterKnife.reset(this);
        // The views are gone, so the receiver that fills them goes too.
        broadcastManager.unregisterReceiver(userReceiver);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.log("myhome",TalvivanUtil.getUserUuid(getActivity())+"-----");
        // Only the information screen's request code together with RESULT_OK triggers a re-fetch;
        // any other result leaves the shown profile as it is.
        if (519 == requestCode && resultCode == Activity.RESULT_OK) {
            apiClient.getUserInfoById(TalvivanUtil.getUserUuid(getActivity()), new ResponseListener() {
                @Override
                public void onResponse(int errno, JSONObject data, String error) throws JSONException {
                    if (errno == 0) {
                        // Parses the same RecommendedUser shape as onCreateView, here through Gson
                        // directly instead of CommonUtils.
                        RecommendedUser recommendedUser = new Gson().fromJson(data.toString(),
                                RecommendedUser.class);
                        TalvivanApp.getInstance().setCurrentUser(recommendedUser.getUser());
                        refreshUserInfo();
                    }
                }
            });
        }
    }

    private void reloadVisitorCount() {
        // Nothing happens when no red-dot info is cached, so the visitors row keeps its previous
        // text.
        if (TalvivanApp.getRedDotInfo() != null) {
            setVisitorCount(TalvivanApp.getRedDotInfo().getVisitNum());
        }
    }
}
