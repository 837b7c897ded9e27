/*
 * Runs the guide identity form. The user picks a club photo, which is shown beside a demo image,
 * and adds a note. A GuideIdentity saved earlier refills the form: while it waits for verification
 * the form is locked, and after a failed verification the reason is shown. On submit, a newly
 * picked bitmap is compressed and uploaded first with its result going to AuthUploadCallback; with
 * only an earlier photo url, the note is committed at once through submitAuthNote.
 */
package cn.talvivan.android.user;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.v6.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.talvivan.android.BaseActivity2;
import cn.talvivan.android.R;
import cn.talvivan.api.UserApi;
import cn.talvivan.customui.SelectableRoundedImageView;
import cn.talvivan.model.GuideIdentity;
import cn.talvivan.model.VerifyStatus;
import cn.talvivan.util.CommonUtils;
import cn.talvivan.util.BitmapUtil;
import cn.talvivan.util.TalvivanUtil;

public class AuthGuideActivity extends BaseActivity2 {
	@InjectView(R.id.image_upload)
	SelectableRoundedImageView uploadImage;

	@InjectView(R.id.image_demo)
	SelectableRoundedImageView demoImage;

	@InjectView(R.id.guide_auth_note)
	EditText noteEdit;

	@InjectView(R.id.fail_reason)
	TextView failReasonText;

	@InjectView(R.id.next)
	Button nextButton;

	private UserApi userService;

	private GuideIdentity authInfo;

	/**
	 * Comes from the saved identity. Submit goes ahead only if this url or photoBitmap is
	 * non-null.
	 */
	String photoUrl = null;
	private Bitmap photoBitmap;
	/**
	 * Read on the picker's result, not taken from the result intent, so it must be set before the
	 * picker starts.
	 */
	Uri photoUri;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_guide_auth);
		setTitle(R.string.title_auth_guide);
		setRightText(null);
		ButterKnife.inject(this);

		ScrollView guidAuthScrollLayout = (ScrollView) findViewById(R.id.guid_auth_scroll_layout);
		guidAuthScrollLayout.setOnTouchListener(new ScrollTouchListener(this));

		userService = new UserApi(context);
		setupViews();
		// Must run after setupViews: the waiting state removes the upload click listener that
		// setupViews installed, and the opposite order would let the user pick a photo again.
		loadAuthInfo();
	}

	/**
	 * set onclick listeners to views
	 */
	private void setupViews() {
		demoImage.setImageResource(R.drawable.club_photo_demo);
		uploadImage.setOnClickListener(new PickImageListener(this));
	}

	/**
	 * load auth info into UI if has uploaded
	 */
	private void loadAuthInfo() {
		authInfo = GuideIdentity.load(context);
		if (authInfo != null) {// was uploaded already, initiate views
			photoUrl = authInfo.getClubPhotoUrl();
			TalvivanUtil.loadImage(uploadImage, authInfo.getClubPhotoUrl());
			noteEdit.setText(authInfo.getNote());

			// Any status other than waiting or failed leaves the form editable with no reason
			// shown.
			if (authInfo.getStatus() == VerifyStatus.WAITING_VERIFY.getCode()) {// lock the form
				nextButton.setEnabled(false);
				nextButton.setSelected(true);
				nextButton.setText(R.string.waiting_identify);
				uploadImage.setOnClickListener(null);
				noteEdit.setEnabled(false);
			} else if (authInfo.getStatus() == VerifyStatus.FAILED_VERIFY.getCode()) {// display reason
				failReasonText.setVisibility(View.VISIBLE);
				failReasonText.setText(authInfo.getReason());
			}
		}
	}

	/**
	 * 点击下一步
	 */
	@OnClick(R.id.next)
	public void submit(Button nextBtn) {
		// With neither a new bitmap nor an earlier url, only a toast appears and nothing is sent.
		if (photoBitmap == null && photoUrl == null) {
			CommonUtils.showToast(context, R.string.empty_identity_photo);
		} else {
			showLoading();
			// A new bitmap takes priority over the stored url. It is uploaded first and the note
			// is sent only after that.
			if (photoBitmap != null && !photoBitmap.isRecycled()) {
				// The field holds the compressed bitmap, and that is the one onDestroy later
				// recycles.
				photoBitmap = BitmapUtil.compress(photoBitmap);
				CommonUtils.uploadImage(context, photoBitmap,
						"identity", "",
						new AuthUploadCallback(this));
			} else if (photoUrl != null) {
				submitAuthNote();
			}

		}

	}

	@Override
	protected void onDestroy() {
		// The isRecycled check avoids recycling the same bitmap twice.
		if (photoBitmap != null && !photoBitmap.isRecycled()) {
			photoBitmap.recycle();
		}
		super.onDestroy();
	}

	/**
	 * upload meta info to server
	 */
	final void submitAuthNote() {
		String note = noteEdit.getText().toString().trim();
		// The note is trimmed of surrounding spaces. photoUrl is sent as the photo reference
		// together with the guide type.
		userService.commitGuiderIdentity(note, photoUrl, VerifyContentFragment.TYPE_GUIDE, new AuthSubmitCallback(this));
	}

	/**
	 * receive photo activity result and process selected photo
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful result for request 256 is handled. A cancelled pick leaves the current
		// photo unchanged.
		if (requestCode == 256
				&& resultCode == Activity.RESULT_OK) {
			if (photoUri != null) {
				BitmapUtil bitmapHelper = new BitmapUtil(context);
				Bitmap sImage = bitmapHelper.decode(photoUri);
				photoBitmap = BitmapUtil.compress(sImage);
				uploadImage.setImageBitmap(photoBitmap);

			} else {
				CommonUtils.showToast(getApplicationContext(),
						R.string.no_photo_chosen);
			}
		}
	}

}
