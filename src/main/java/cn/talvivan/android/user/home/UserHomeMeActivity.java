/*
 * Shows the current user's own profile page: a list whose two header rows hold the profile and the
 * personal details, followed by that user's evaluations. onCreate takes the user from the base
 * activity, swaps the base header for the page's own, builds the list with its headers, binds the
 * user into them and asks UserApi for the evaluations. showEvaluations later replaces the list
 * contents. The user field feeds every binding step, and onResume reloads and rebinds it when
 * TalvivanUtil reports the profile as modified.
 */
package cn.talvivan.android.user.home;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.talvivan.android.BaseActivity2;
import cn.talvivan.android.R;
import cn.talvivan.android.adapter.UserEvaluationAdapter;
import cn.talvivan.api.UserApi;
import cn.talvivan.customui.CircularImage;
import cn.talvivan.model.User;
import cn.talvivan.util.TalvivanUtil;

import cn.talvivan.model.EvalDraft;

import java.util.ArrayList;
import java.util.List;

public class UserHomeMeActivity extends BaseActivity2 {

    private TextView rightMenuText;

    private ListView listView;
    private CircularImage avatarImage;
    private TextView nickText;
    private TextView ageSexText;
    private TextView followNumText;
    private TextView followerNumText;
    private View followAreaView;
    private View fansAreaView;

    private View identityTagView;

    private TextView pointText;

    TextView userLivingPlace;
    TextView userTravelWords;
    TextView userWantGo;
    TextView userHaveGone;
    TextView userJob;
    TextView userSchool;
    ImageView userJobImg;
    TextView userEvalNum;
    View userEvalLookAllView;

    private UserEvaluationAdapter adapter;

    User user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Read first, because initListView formats the coin count from it and bindHeader reads
        // every profile field.
        user = getCurrentUser();

        setHeaderTitle(R.string.personal_page);
        showRightText(R.string.edit, new EditClickListener(this));
        setContentLayout(R.layout.activity_user_home_me);



        findViewById(R.id.user_header_left).setOnClickListener(new FollowAllClickListener(this));

        setupHeader();

        // Order matters: this finds the views that bindHeader writes into and creates the adapter
        // that the evaluation reply fills, so both of those steps must follow it.
        initListView();

        bindHeader();

        loadEvaluations();

    }

    private void initListView(){
        listView = (ListView)findViewById(R.id.mainlist);
        findViewById(R.id.right_menu_img).setVisibility(View.GONE);
        rightMenuText = (TextView)findViewById(R.id.right_menu_text);

        // Inflated against the list so its layout params suit a list row, but not attached;
        // addHeaderView adds it below.
        View headerView = LayoutInflater.from(context).inflate(R.layout.include_user_home_headerview, listView, false);
        avatarImage = (CircularImage)headerView.findViewById(R.id.user_avatar);
        nickText = (TextView)headerView.findViewById(R.id.user_info_nick);
        ageSexText = (TextView)headerView.findViewById(R.id.user_info_age_sex);
        followNumText = (TextView)headerView.findViewById(R.id.user_follow_num);
        followerNumText = (TextView)headerView.findViewById(R.id.user_follower_num);

        identityTagView = headerView.findViewById(R.id.user_identity_tag);
        followAreaView = headerView.findViewById(R.id.user_follow_area);
        fansAreaView = headerView.findViewById(R.id.user_fans_area);

        pointText = (TextView)headerView.findViewById(R.id.user_info_point);
        // credit_point is a format string that receives the coin count as its single argument.
        String point = String.format(getResources().getString(R.string.credit_point), user.getCoins());
        pointText.setText(point);

        pointText.setOnClickListener(new CreditPointClickListener(this));

        // The header layout contains a tab area, which this page hides.
        headerView.findViewById(R.id.tab_area).setVisibility(View.GONE);

        View userInfoView = LayoutInflater.from(context).inflate(R.layout.include_user_info, listView, false);

        userLivingPlace = (TextView)userInfoView.findViewById(R.id.user_living_place);
        userTravelWords = (TextView)userInfoView.findViewById(R.id.user_travel_words);
        userWantGo = (TextView)userInfoView.findViewById(R.id.user_want_go);
        userHaveGone = (TextView)userInfoView.findViewById(R.id.user_have_gone);
        userJob = (TextView)userInfoView.findViewById(R.id.user_job);
        userJobImg = (ImageView)userInfoView.findViewById(R.id.user_job_img);
        userSchool = (TextView)userInfoView.findViewById(R.id.user_info_school);
        userEvalNum = (TextView)userInfoView.findViewById(R.id.user_eval_num);
        userEvalLookAllView = (View)userInfoView.findViewById(R.id.user_eval_lookall_view);
        userEvalLookAllView.setOnClickListener(new RecommendItemClickListener(this));


        // Headers go in before setAdapter, since older Android versions throw if addHeaderView
        // follows it. The profile row sits above the details row, and both sit ahead of the
        // evaluation rows.
        listView.addHeaderView(headerView);
        listView.addHeaderView(userInfoView);

        // The adapter starts with an empty list, and the field keeps it so that showEvaluations
        // can refill it.
        listView.setAdapter(adapter = new UserEvaluationAdapter(this, R.layout.item_user_evaluation, new ArrayList<>()));

        rightMenuText.setText(R.string.edit);
        rightMenuText.setOnClickListener(new AgreeClickListener(this));


        listView.setOnScrollListener(new AuthWebChromeClient(this));

        fansAreaView.setOnClickListener(new SubmitClickListener(this));
        followAreaView.setOnClickListener(new HideKeyboardTouchListener(this));

    }

    private void loadEvaluations(){
        UserApi apiClient = new UserApi(context);
        // Requests the user's evaluation list by uuid; the reply goes to an UploadCallback that
        // holds this activity.
        apiClient.getEvaluationList(user.getUuid(), "", new UploadCallback(this));
    }

    /**
     * Each detail is written only when non-empty, so an empty or null value leaves whatever the
     * view already shows. user.getJob() must not be null, because its name is read
     * unconditionally.
     */
    private void bindUserInfo(){

        if(!TextUtils.isEmpty(user.getLiveCityName())){
            userLivingPlace.setText(user.getLiveCityName());
        }

        if(!TextUtils.isEmpty(user.getSignature())){
            userTravelWords.setText(user.getSignature());
        }
        if(!TextUtils.isEmpty(user.getWantGo())){
            userWantGo.setText(user.getWantGo());
        }
        if(!TextUtils.isEmpty(user.getHaveGone())){
            userHaveGone.setText(user.getHaveGone());
        }

        // The job icon becomes visible only when there is a job name; otherwise its visibility
        // stays as the layout set it.
        if(!TextUtils.isEmpty(user.getJob().getName())){
            userJobImg.setVisibility(View.VISIBLE);
            userJob.setText(user.getJob().getName());
            userJobImg.setImageResource(user.getJob().getIcon());
        }

        if(!TextUtils.isEmpty(user.getSchool())){
            userSchool.setText(user.getSchool());
        }

        // Always written: an eval count of 3 gives the text 评价（3）.
        userEvalNum.setText("评价（" + user.getEvalCount() + "）");
    }


    /**
     * Writes the profile row from the current user. It runs once in onCreate and again from
     * onResume after a modification, so each call resets the texts, the avatar listener and the
     * tag visibility.
     */
    final void bindHeader() {
        TalvivanUtil.loadImage(avatarImage, user.getAvatarUrl());
        avatarImage.setOnClickListener(new RecommendLoadCallback(this));

        nickText.setText(user.getNick());

        ageSexText.setBackgroundResource(user.getAgeSexBackground());
        ageSexText.setText(user.getAgeText());

        followNumText.setText(String.valueOf(user.getFocusNum()));
        followerNumText.setText(String.valueOf(user.getFansNum()));

        // Only the value 1 shows the identity tag. INVISIBLE, unlike GONE, keeps the tag's space
        // so the row does not shift.
        if(user.getIsNameAuth() == 1){
            identityTagView.setVisibility(View.VISIBLE);
        } else{
            identityTagView.setVisibility(View.INVISIBLE);
        }

        bindUserInfo();
    }

    @Override
    protected void onResume() {

        // The check runs before super.onResume. Only the header rows are rebound; the evaluation
        // list is not reloaded.
        if(TalvivanUtil.isUserModified(context)){
            user = getCurrentUser();
            bindHeader();
        }

        super.onResume();
    }

    /** The page draws its own header (back, title, edit), so the base header goes. */
    private void setupHeader() {
        hideHeader();
        showHeaderTitle(false);
    }

    /** The evaluations arrived: they fill the list under the profile. */
    void showEvaluations(List<EvalDraft> evaluations) {
        adapter.clear();
        adapter.addAll(evaluations);
        adapter.notifyDataSetChanged();
    }

    /** The own header's title: the nick once the profile header has scrolled away, else the page's name. */
    void showHeaderTitle(boolean show) {
        TextView title = (TextView) findViewById(R.id.user_header_title);
        if (show) {
            // When show is true, user must already be set.
            title.setText(user.getNick());
        } else {
            title.setText(R.string.personal_page);
        }
    }
}
