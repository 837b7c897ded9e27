/*
 * The profile editing screen. It draws its own header, fills each row from the current user, and
 * writes each returned change into that same User object. Job and school come back through
 * onActivityResult, and the living place comes back through the static
 * TalvivanApp.pendingLivingPlace, which onResume reads. A new avatar comes from the gallery
 * (request 257) or the camera (256). It is prepared by ImagePrepareTask, then handed to
 * onImagePrepared, cropped square, and decoded in handleCropResult into avatarBitmap. uploadAvatar
 * sends that bitmap first and saves the profile in onAvatarUploaded, or saves straight away when
 * there is no bitmap.
 */
package cn.talvivan.android.user;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.talvivan.android.BaseActivity2;
import cn.talvivan.android.TalvivanApp;
import cn.talvivan.android.R;
import cn.talvivan.api.UserApi;
import cn.talvivan.customui.CircularImage;
import cn.talvivan.customui.imagepicker.util.ImagePicker;
import cn.talvivan.customui.tagview.TagItem;
import cn.talvivan.customui.tagview.TagListView;
import cn.talvivan.model.User;
import cn.talvivan.util.CommonUtils;
import cn.talvivan.util.LogUtil;
import cn.talvivan.util.BitmapUtil;
import cn.talvivan.util.TalvivanUtil;

import com.soundcloud.android.crop.Crop;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class EditUserInfoActivity extends BaseActivity2 {

	public static final String EXTRA_SCHOOL_KEY = "key_school";
	public static final int REQUEST_JOB = 1;
	public static final int REQUEST_SCHOOL = 2;

	User user;

	// views
	private View nickView;
	TextView nickText;
	private View sexView;
	TextView sexText;
	private View birthdayView;
	TextView birthdayText;
	private View livingPlaceView;
	private TextView livingPlaceText;
	private View travelWordsView;
	TextView travelWordsText;
	private View jobView;
	private TextView jobText;
	private View schoolView;
	private TextView schoolText;
	private CircularImage avatarView;
	private View avatarTextView;
	TagListView wantGoList;
	TagListView haveGoneList;

	private View rightMenuText;

	private UserApi userService;

	/**
	 * Read when the camera result arrives, so it must be set before the camera is launched.
	 */
	Uri cameraUri = null;
	private Bitmap avatarBitmap = null;

	final List<TagItem> wantGoTags = new ArrayList<TagItem>();
	final List<TagItem> haveGoneTags = new ArrayList<TagItem>();

	boolean edited = false;
	/**
	 * Holds the edit box of the most recent input dialog. Each showInputDialog call replaces it.
	 */
	EditText inputEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ImagePicker.init(this);
		initWindow();
		initHeader();
		setTitle(R.string.edit_info);
		setRightButton(null);
		setContentLayout(R.layout.activity_me_edit);
		TextView central = (TextView) findViewById(R.id.user_header_title);
		central.setText(R.string.edit_info);

		findViewById(R.id.right_menu_img).setVisibility(View.GONE);

		View back = findViewById(R.id.user_header_left);
		back.setOnClickListener(new BackClickListener(this));

		userService = new UserApi(context);

		// The user must be non-null before initViews, which reads every field from it.
		user = getCurrentUser();

		initViews();
	}

	/**
	 * init views and set up data into UI
	 */
	private void initViews() {
		nickView = findViewById(R.id.me_edit_nick);
		nickText = (TextView) findViewById(R.id.me_edit_nick_text);

		sexView = findViewById(R.id.me_edit_sex);
		sexText = (TextView) findViewById(R.id.me_edit_sex_text);

		birthdayView = findViewById(R.id.me_edit_birthday);
		birthdayText = (TextView) findViewById(R.id.me_edit_birthday_text);

		livingPlaceView = findViewById(R.id.me_edit_livingplace);
		livingPlaceText = (TextView) findViewById(R.id.me_edit_livingplace_text);

		travelWordsView = findViewById(R.id.me_edit_travelwords);
		travelWordsText = (TextView) findViewById(R.id.me_edit_travelwords_text);

		jobView = findViewById(R.id.me_edit_job);
		jobText = (TextView) findViewById(R.id.me_edit_job_text);

		schoolView = findViewById(R.id.me_edit_school);
		schoolText = (TextView) findViewById(R.id.me_edit_school_text);

		avatarView = (CircularImage) findViewById(R.id.me_edit_avatar);
		avatarTextView = findViewById(R.id.me_edit_avatar_text);

		rightMenuText = findViewById(R.id.right_menu_text);

		nickText.setText(user.getNick());
		sexText.setText(sexName(user.getGender()));
		birthdayText.setText(user.getBirthday());
		livingPlaceText.setText(user.getLiveCityName());
		travelWordsText.setText(user.getSignature());
		// Requires getJob() to return a non-null job.
		jobText.setText(user.getJob().getName());
		schoolText.setText(user.getSchool());

		nickView.setOnClickListener(new NickClickListener(this));
		travelWordsView
				.setOnClickListener(new TravelWordsClickListener(this));
		livingPlaceView.setOnClickListener(new LivingPlaceClickListener(this));
		jobView.setOnClickListener(new JobClickListener(this));
		schoolView.setOnClickListener(new SchoolClickListener(this));
		birthdayView.setOnClickListener(new BirthdayClickListener(this));

		// The avatar image and its label share one listener, so tapping either starts the same
		// avatar pick.
		avatarView.setOnClickListener(avatarClickListener);
		avatarTextView.setOnClickListener(avatarClickListener);

		if (!TextUtils.isEmpty(user.getAvatarUrl())) {
			TalvivanUtil.loadImage(avatarView, user.getAvatarUrl());
		}
		sexView.setOnClickListener(new SexClickListener(this));

		rightMenuText.setOnClickListener(new SaveClickListener(this));

		initWantGoTags();
		initHaveGoneTags();
	}

	/**
	 * Field initializers run when the activity is constructed, before onCreate, so this listener
	 * already exists when initViews attaches it.
	 */
	private View.OnClickListener avatarClickListener = new AvatarClickListener(this);

	@Override
	protected void onResume() {
		// The value is cleared after it is applied, so a later resume does not apply it again.
		if (TalvivanApp.pendingLivingPlace != null) {// set return info to user from next page
			String livingPlace = TalvivanApp.pendingLivingPlace;
			user.setLiveCityName(livingPlace);
			livingPlaceText.setText(livingPlace);
			TalvivanApp.pendingLivingPlace = null;
		}
		super.onResume();
	}

	/**
	 * upload avatar
	 */
	final void uploadAvatar() {
		showLoading();
		// A missing or recycled bitmap skips the upload and goes straight to saving.
		if (avatarBitmap != null && !avatarBitmap.isRecycled()) {
			CommonUtils.uploadImage(context, avatarBitmap,
					"avatar", "",
					new AvatarUploadCallback(this));
		} else {
			saveUserInfo();
		}
	}

	@Override
	protected void onDestroy() {
		if (avatarBitmap != null && !avatarBitmap.isRecycled()) {
			avatarBitmap.recycle();
		}
		super.onDestroy();
	}

	/**
	 * save info to server
	 */
	final void saveUserInfo() {
		// The birthday is taken from its label at save time, so the label's text is what gets
		// saved.
		user.setBirthday(birthdayText.getText().toString());
		userService.updateUserInfo(user, new SaveInfoCallback(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == REQUEST_JOB && resultCode == Activity.RESULT_OK) {// select job
			if (data != null) {
				edited = true;
				String job = data.getStringExtra(EditJobActivity.EXTRA_INDUSTRY);
				jobText.setText(job);
				user.setIndustry(job);
			}
		} else if (requestCode == REQUEST_SCHOOL
				&& resultCode == Activity.RESULT_OK) {// return from schooling
			if (data != null) {
				edited = true;
				String school = data.getStringExtra(EXTRA_SCHOOL_KEY);
				schoolText.setText(school);
				user.setSchool(school);
			}
		} else if (requestCode == 257) {// image got from photo gallery
			if (resultCode == Activity.RESULT_OK) {
				if (data != null) {
					// For a gallery pick the image uri comes back in the result intent.
					Uri selectedImage = data.getData();
					edited = true;
					processPickedImage(selectedImage);

				} else {
					CommonUtils.showToast(getApplicationContext(),
							R.string.no_photo_chosen);
				}
			}
		} else if (requestCode == 256) {// using camera
			if (resultCode == Activity.RESULT_OK) {
				if (cameraUri == null) {
					CommonUtils.showToast(getApplicationContext(),
							"null error");
				} else {
					edited = true;
					// For a camera shot the uri is the one set before launch, not one taken from
					// the intent.
					processPickedImage(cameraUri);
				}
			}
		} else if (requestCode == Crop.REQUEST_CROP) {// crop result
			LogUtil.log("crop image received");
			handleCropResult(resultCode, data);
		}
	}

	private void processPickedImage(Uri selectedImage) {
		showLoading();
		// showLoading here is paired with the dismissProgress call in onImagePrepared.
		new ImagePrepareTask(this, selectedImage).execute(0);
	}

	private void startCrop(Uri selectedImage) {
		// The crop output always goes to the same cache file, so each crop overwrites the one
		// before it.
		Uri destination = Uri.fromFile(new File(getCacheDir(), "cropped"));
		Crop.of(selectedImage, destination).asSquare().start(this);
	}

	/**
	 * only called onActivityResult
	 */
	private void handleCropResult(int resultCode, Intent result) {
		if (resultCode == RESULT_OK) {
			Uri resultUri = Crop.getOutput(result);
			LogUtil.log("" + resultUri);
			// avatarBitmap is what uploadAvatar sends later.
			avatarBitmap = new BitmapUtil(context).decode(resultUri);
			// display
			avatarView.setImageDrawable(null);
			avatarView.setImageURI(resultUri);
		} else if (resultCode == Crop.RESULT_ERROR) {
			Toast.makeText(this, Crop.getError(result).getMessage(),
					Toast.LENGTH_SHORT).show();
		}
	}

	interface InputCallback {
		void onInputConfirmed(String text);
	}

	/**
	 * Pre-fills the edit with currentText. On confirm, InputConfirmListener receives the callback.
	 */
	final void showInputDialog(String title, String currentText,
			int titleId, InputCallback callback) {
		LayoutInflater inflater = getLayoutInflater();
		View dialogView = inflater.inflate(R.layout.dialog_input_text,
				(ViewGroup) findViewById(R.id.dialog_input_root));
		inputEdit = (EditText) dialogView
				.findViewById(R.id.dialog_input_edit);
		inputEdit.setHint(R.string.edit_hint);
		inputEdit.setText(currentText);
		new AlertDialog.Builder(context)
				.setTitle(titleId)
				.setView(dialogView)
				.setPositiveButton(R.string.confirm,
						new InputConfirmListener(this, callback))
				.show();
	}

	private void initWantGoTags() {
		wantGoList = (TagListView) findViewById(R.id.me_edit_wantgo_tag);
		// The first tag is the add placeholder. Each place is then inserted at size - 1, so the
		// placeholder stays last and each new tag's id is its position. For example, with places A
		// and B: [add], then A goes in at 0 with id 0 giving [A, add], then B goes in at 1 with id
		// 1 giving [A, B, add].
		wantGoTags.add(new TagItem(0, " + 添加   "));
		wantGoList.setTag(wantGoTags);
		wantGoList.setDeleteMode(true);// can delete tag
		wantGoList.setOnTagClickListener(new WantGoTagClickListener(this));
		for (int i = 0; i < user.getWantGoPlaces().size(); i++) {
			wantGoTags.add(wantGoTags.size() - 1, new TagItem(wantGoTags.size()
					- 1, user.getWantGoPlaces().get(i)));
		}
		wantGoList.setTags(wantGoTags);
		wantGoList.invalidate();
	}

	private void initHaveGoneTags() {
		haveGoneList = (TagListView) findViewById(R.id.me_edit_havegone_tag);
		haveGoneTags.add(new TagItem(0, " + 添加   "));
		haveGoneList.setTag(haveGoneTags);
		haveGoneList.setDeleteMode(true);// can delete tag
		haveGoneList.setOnTagClickListener(new HaveGoneTagClickListener(this));
		for (int i = 0; i < user.getHaveGonePlaces().size(); i++) {
			// Same scheme as the want-go tags, with the add placeholder kept as the last tag.
			haveGoneTags.add(haveGoneTags.size() - 1, new TagItem(
					haveGoneTags.size() - 1, user.getHaveGonePlaces().get(i)));
		}
		haveGoneList.setTags(haveGoneTags);
		haveGoneList.invalidate();
	}

	/** The page draws its own header (back, title, save), so the base header goes. */
	private void initWindow() {
		hideHeader();
	}

	/** The own header sits on the content; the base divider would show above it. */
	private void initHeader() {
		hideMainDivider();
	}

	/** The base header's right-hand text: null leaves it empty (saving is on the own header). */
	private void setRightButton(String text) {
		setRightText(text);
	}

	/** The gender as the sex picker names it: 1 男, 2 女, anything else (unset) nothing. */
	static String sexName(int gender) {
		return gender == 1 ? "男" : gender == 2 ? "女" : "";
	}

	/** The picked image is ready: it goes to the square crop. */
	void onImagePrepared(Uri image) {
		dismissProgress();
		if (image != null) {
			startCrop(image);
		} else {
			CommonUtils.showToast(this, R.string.no_photo_chosen);
		}
	}

	/** The avatar is stored: its url goes into the profile, which is then saved. */
	void onAvatarUploaded(String url) {
		// A null url means the upload did not succeed. The method stops before saving and clears
		// the loading state itself.
		if (url == null) {
			dismissProgress();
			CommonUtils.showToast(this, R.string.network_error);
			return;
		}
		user.setAvatarUrl(url);
		avatarBitmap.recycle();
		// Nulling the field after recycling means a later uploadAvatar saves at once, and
		// onDestroy does not touch the bitmap again.
		avatarBitmap = null;
		saveUserInfo();
	}
}
