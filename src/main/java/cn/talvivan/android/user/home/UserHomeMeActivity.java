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
import cn.talvivan.api.ContactApi;
import cn.talvivan.customui.CircularImage;
import cn.talvivan.model.User;
import cn.talvivan.util.ImageLoader;

import java.util.ArrayList;

/**
 * The current user's own profile page: header views, user info and a list of that user's
 * evaluations.
 */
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

        // Read before any view setup. initListView and bindHeader both dereference it, so
        // getCurrentUser must return a user here.
        user = getCurrentUser();

        setHeaderTitle(R.string.personal_page);
        setHeaderRight(R.string.edit, new EditClickListener(this));
        setContentLayout(R.layout.activity_user_home_me);



        findViewById(R.id.user_header_left).setOnClickListener(new FollowAllClickListener(this));

        // Order matters: initListView creates the views, then bindHeader fills them. Binding
        // earlier would hit null fields.
        setupHeader();

        initListView();

        bindHeader();

        loadEvaluations();

    }

    private void initListView(){
        listView = (ListView)findViewById(R.id.mainlist);
        findViewById(R.id.right_menu_img).setVisibility(View.GONE);
        rightMenuText = (TextView)findViewById(R.id.right_menu_text);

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
        // The credit point is formatted only here. Rebinding in onResume does not refresh it.
        String point = String.format(getResources().getString(R.string.credit_point), user.getCreditPoint());
        pointText.setText(point);

        pointText.setOnClickListener(new CreditPointClickListener(this));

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


        // Added before setAdapter, which older ListView versions require for header views.
        listView.addHeaderView(userInfoView);

        // The adapter starts with an empty list.
        listView.setAdapter(adapter = new UserEvaluationAdapter(this, R.layout.item_user_evaluation, new ArrayList<>()));

        rightMenuText.setText(R.string.edit);
        rightMenuText.setOnClickListener(new AgreeClickListener(this));


        listView.setOnScrollListener(new AuthWebChromeClient(this));

        fansAreaView.setOnClickListener(new SubmitClickListener(this));
        followAreaView.setOnClickListener(new HideKeyboardTouchListener(this));

    }

    private void loadEvaluations(){
        ContactApi apiClient = new ContactApi(context);
        apiClient.getUserEvaluations(user.getUuid(), new UploadCallback(this));
    }

    private void bindUserInfo(){

        // Empty fields leave the layout's default text in place.
        if(!TextUtils.isEmpty(user.getLivingPlace())){
            userLivingPlace.setText(user.getLivingPlace());
        }

        if(!TextUtils.isEmpty(user.getTravelWords())){
            userTravelWords.setText(user.getTravelWords());
        }
        if(!TextUtils.isEmpty(user.getWantGo())){
            userWantGo.setText(user.getWantGo());
        }
        if(!TextUtils.isEmpty(user.getHaveGone())){
            userHaveGone.setText(user.getHaveGone());
        }

        // getJob() must be non-null. The job icon is made visible only when a job name exists;
        // otherwise it keeps its layout visibility.
        if(!TextUtils.isEmpty(user.getJob().getName())){
            userJobImg.setVisibility(View.VISIBLE);
            userJob.setText(user.getJob().getName());
            userJobImg.setImageResource(user.getJob().getIconRes());
        }

        if(!TextUtils.isEmpty(user.getSchool())){
            userSchool.setText(user.getSchool());
        }

        // With a count of 3 this reads "评价（3）", using full-width brackets.
        userEvalNum.setText("评价（" + user.getEvaluationCount() + "）");
    }


    final void bindHeader() {
        ImageLoader.displayImage(avatarImage, user.getAvatarUrl());
        avatarImage.setOnClickListener(new RecommendLoadCallback(this));

        nickText.setText(user.getNickname());

        ageSexText.setBackgroundResource(user.getAgeSexBackground());
        ageSexText.setText(user.getAgeSexText());

        followNumText.setText(String.valueOf(user.getFollowCount()));
        followerNumText.setText(String.valueOf(user.getFollowerCount()));

        // Status 1 shows the tag. INVISIBLE keeps its space so the header layout does not shift.
        if(user.getIdentityStatus() == 1){
            identityTagView.setVisibility(View.VISIBLE);
        } else{
            identityTagView.setVisibility(View.INVISIBLE);
        }

        bindUserInfo();
    }

    @Override
    protected void onResume() {

        // Rebinds only when the user info is reported changed. The user is reloaded first because
        // bindHeader reads the field. Evaluations are not reloaded.
        if(ImageLoader.isUserInfoChanged(context)){
            user = getCurrentUser();
            bindHeader();
        }

        super.onResume();
    }
}
