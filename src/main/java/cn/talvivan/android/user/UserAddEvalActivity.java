package cn.talvivan.android.user;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.v6.ButterKnife;
import butterknife.InjectView;

import cn.talvivan.android.BaseActivity2;
import cn.talvivan.android.R;
import cn.talvivan.android.adapter.TagGridAdapter;
import cn.talvivan.api.ContactApi;
import cn.talvivan.customui.CircularImage;
import cn.talvivan.customui.flatui.FlatToggleButton;
import cn.talvivan.model.EvalDraft;
import cn.talvivan.model.EvalTag;
import cn.talvivan.model.User;
import cn.talvivan.util.AppUtils;
import cn.talvivan.util.ImageLoader;

import java.util.List;

import org.json.JSONException;

/**
 * 添加评价的 activity
 *
 */
public class UserAddEvalActivity extends BaseActivity2 {
	public static final String intentUuidKey = "intent_uuid";
	@InjectView(R.id.user_home_personal_info_layout) View mPersonalInfoLayout;
	@InjectView(R.id.user_info_nick) TextView mUserNickText;
	@InjectView(R.id.user_info_age_sex) TextView mUserAgeText;
	@InjectView(R.id.user_home_avatar_image) CircularImage mAvatarImage;
	@InjectView(R.id.user_home_avatar_tag_image) ImageView mAvatarTagImage;
	@InjectView(R.id.add_eval_label_view) View labelView;
	@InjectView(R.id.add_eval_label_text) TextView labelTextView;

	private GridView tagGrid;
	private RatingBar ratingBar;
	private TagGridAdapter tagAdapter;
	private View submitButton;
	private FlatToggleButton anonymousToggle;
	TextView anonymousText;
	EditText contentEdit;

	List<EvalTag> tags;
	User user;
	private ContactApi apiClient;

	EvalDraft evaluation;

	private View.OnClickListener avatarClickListener = new AvatarClickListener2(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setActionBarTitle(R.string.add_evaluation);

		setContentLayout(R.layout.activity_user_add_eval);
		ButterKnife.inject(this);

		ScrollView mainLayout = (ScrollView)findViewById(R.id.user_add_eval_scroll_layout);
		mainLayout.setOnTouchListener(new ScrollTouchListener(this));

		setContentLayout(null);

		apiClient = new ContactApi(this);
		evaluation = new EvalDraft();
		user = new User();

		if ( getIntent().hasExtra("User") ) {
			String userJson = getIntent().getStringExtra("User");

			user = AppUtils.fromJson(userJson, User.class);

			initViews();
			bindUserInfo();
		} else if ( getIntent().hasExtra(intentUuidKey) ) {
			String uuid = getIntent().getStringExtra(intentUuidKey);

			if ( uuid != null ) {
				apiClient.fetchUser(uuid, new UuidLoadCallback(this));
			}
		}
	}

	final void initViews() {
		mAvatarImage.setOnClickListener(avatarClickListener);
		mPersonalInfoLayout.setOnClickListener(avatarClickListener);

		ratingBar = (RatingBar)findViewById(R.id.user_add_eval_rating);

		ratingBar.setOnRatingBarChangeListener(new RatingChangeListener(this));

		try {
			tagGrid = (GridView)findViewById(R.id.user_add_eval_grid);

			if (!user.isBelow3Points()){
				tags = EvalTag.loadTags(context, user.getLevel());
			}else{
				tags = EvalTag.loadTags(context, 9);
			}

			tagAdapter = new TagGridAdapter(UserAddEvalActivity.this, R.layout.item_theme_btn, tags);
			tagGrid.setAdapter(tagAdapter);
		} catch ( JSONException e ) {
			e.printStackTrace();
		}

		contentEdit = (EditText)findViewById(R.id.user_add_eval_content);

		anonymousText = (TextView)findViewById(R.id.required_anonymous_text);

		anonymousToggle = (FlatToggleButton)findViewById(R.id.required_anonymous_toggle);
		anonymousToggle.setOnCheckedChangeListener(new AnonymousCheckListener(this));

		submitButton = findViewById(R.id.submit);
		submitButton.setOnClickListener(new SubmitClickListener(this));
	}

	final void bindUserInfo() {
		ImageLoader.display(mAvatarImage, user.getAvatarUrl());

		if ( user.getAvatarTagType() == 1 ) {
			mAvatarTagImage.setVisibility(View.VISIBLE);
		} else {
			mAvatarTagImage.setVisibility(View.GONE);
		}

		mUserNickText.setText(user.getNick());
		mUserAgeText.setBackgroundResource(user.getAgeSexBackground());
		mUserAgeText.setText(user.getAgeSex());
		if (user.isBelow3Points()){
			labelView.setVisibility(View.GONE);
			labelTextView.setText(R.string.why_below_3_points);
		}else{
			labelView.setVisibility(View.VISIBLE);
			labelTextView.setText(R.string.user_add_tag);
		}
	}
}
