/*
 * Screen for writing an evaluation of another user. The user arrives either as JSON in the User
 * extra, in which case the views are wired and filled at once, or as a uuid that is loaded through
 * UserApi with a callback given this activity. The star rating decides which tag set and label are
 * shown. Submit gathers the rating, the selected tags, the text and the anonymous flag from the
 * EvalDraft and sends them.
 */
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
import cn.talvivan.api.UserApi;
import cn.talvivan.customui.CircularImage;
import cn.talvivan.customui.flatui.FlatToggleButton;
import cn.talvivan.model.EvalDraft;
import cn.talvivan.model.EvalTag;
import cn.talvivan.model.User;
import cn.talvivan.util.CommonUtils;
import cn.talvivan.util.TalvivanUtil;

import java.util.List;

import org.json.JSONException;

/**
 * 添加评价的 activity
 *
 */
public class UserAddEvalActivity extends BaseActivity2 {
	/**
	 * Intent extra with the uuid of the user to evaluate, used when no User JSON is passed.
	 */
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
	private UserApi apiClient;

	/**
	 * Gathers the rating, tags and text as the user edits; submitEvaluation reads them back.
	 */
	EvalDraft evaluation;

	/**
	 * Shared by the avatar and the personal-info row, so both react the same way.
	 */
	private View.OnClickListener avatarClickListener = new AvatarClickListener2(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setActionBarTitle(R.string.add_evaluation);

		setContentLayout(R.layout.activity_user_add_eval);
		ButterKnife.inject(this);

		ScrollView mainLayout = (ScrollView)findViewById(R.id.user_add_eval_scroll_layout);
		mainLayout.setOnTouchListener(new ScrollTouchListener(this));

		setRightText(null);

		apiClient = new UserApi(this);
		evaluation = new EvalDraft();
		// An empty User stays in place when neither extra supplies one.
		user = new User();

		// The JSON extra wins over the uuid extra when both are present.
		if ( getIntent().hasExtra("User") ) {
			String userJson = getIntent().getStringExtra("User");

			user = CommonUtils.fromJson(userJson, User.class);

			initViews();
			bindUserInfo();
		} else if ( getIntent().hasExtra(intentUuidKey) ) {
			String uuid = getIntent().getStringExtra(intentUuidKey);

			// A null uuid starts no request; initViews is not called on this path.
			if ( uuid != null ) {
				apiClient.getUserInfo(uuid, new UuidLoadCallback(this));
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

			// Users not flagged below 3 points get the tags for their level; flagged ones get the
			// set loaded with 9, the same choice onRatingChanged makes.
			if (!user.isBelow3Points()){
				tags = EvalTag.loadTags(context, user.getLevel());
			}else{
				tags = EvalTag.loadTags(context, 9);
			}

			// The adapter is given the tags list itself; onRatingChanged later refills that same
			// list.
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
		TalvivanUtil.loadImage(mAvatarImage, user.getAvatarUrl());

		// Only tag type 1 shows the badge; any other value hides it.
		if ( user.getAvatarTagType() == 1 ) {
			mAvatarTagImage.setVisibility(View.VISIBLE);
		} else {
			mAvatarTagImage.setVisibility(View.GONE);
		}

		mUserNickText.setText(user.getNick());
		mUserAgeText.setBackgroundResource(user.getAgeSexBackground());
		mUserAgeText.setText(user.getAgeText());
		// The label follows the same below-3 flag as the tag set: the header is hidden with the
		// why-text for low ratings, and shown with the add-tag text otherwise.
		if (user.isBelow3Points()){
			labelView.setVisibility(View.GONE);
			labelTextView.setText(R.string.why_below_3_points);
		}else{
			labelView.setVisibility(View.VISIBLE);
			labelTextView.setText(R.string.user_add_tag);
		}
	}

	/**
	 * A rating below 3 stars asks why instead of offering the praise tags: the tag list and the
	 * label follow the side of 3 the rating is on.
	 */
	final void onRatingChanged(float rating) {
		evaluation.setRating(rating);
		// Example: 2.5 stars gives below = true; if the user was not flagged, the tags reload with
		// 9 and the label switches. Going from 4 to 3.5 keeps the flag false and returns after
		// storing the rating.
		boolean below = rating < 3;
		if (below == user.isBelow3Points()) {
			return;
		}
		user.setBelow3Points(below);
		try {
			// Clearing and refilling keeps the same List object that tags and the adapter were
			// given, rather than assigning a new one.
			tags.clear();
			tags.addAll(EvalTag.loadTags(context, below ? 9 : user.getLevel()));
			tagAdapter.notifyDataSetChanged();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Run again to switch the label view and text to the rating's new side of 3.
		bindUserInfo();
	}

	/** Sends the evaluation: rating, the ticked tags, the text and whether it is anonymous. */
	final void submitEvaluation() {
		// A rating of 0 or less stops here with a toast, and nothing is sent.
		if (evaluation.getRating() <= 0) {
			CommonUtils.showToast(context, "请先打分");
			return;
		}
		List<String> chosen = new java.util.ArrayList<String>();
		// Only the tags marked selected are sent, by name, in list order.
		for (EvalTag tag : tags) {
			if (tag.isSelected()) {
				chosen.add(tag.getName());
			}
		}
		evaluation.setTags(chosen);
		// Surrounding whitespace is trimmed; an empty text is still sent.
		evaluation.setContent(contentEdit.getText().toString().trim());
		// Shown before the request; EvalSubmitCallback handles the response.
		showSubmitting();
		apiClient.addEvaluation(user.getUuid(), evaluation.getRating(), evaluation.getTags(),
				evaluation.getContent(), evaluation.isAnonymous(), new EvalSubmitCallback(this));
	}
}
