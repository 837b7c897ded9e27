/*
 * Collects a real name, an ID card number and an ID card photo, and submits them for identity
 * verification. The photo comes from the camera or a photo wall through onActivityResult and is
 * decoded and compressed into photoBitmap. submit uploads that bitmap first and keeps the returned
 * URL in uploadedUrl before submitIdentity sends the form. A saved identity prefills the form and
 * keeps its uploaded URL, so resubmitting needs no new photo, and it locks the form while the
 * identity awaits review. On success, the returned identity and user are stored and the screen
 * closes.
 */
package cn.talvivan.android.user;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.v6.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.talvivan.android.TalvivanApp;
import cn.talvivan.android.R;
import cn.talvivan.android.LoadingSubpageActivity;
import cn.talvivan.api.UserApi;
import cn.talvivan.callback.UploadCallback;
import cn.talvivan.callback.ResponseListener;
import cn.talvivan.customui.SelectableRoundedImageView;
import cn.talvivan.customui.imagepicker.ui.PhotoWallActivity;
import cn.talvivan.customui.imagepicker.util.ImagePicker;
import cn.talvivan.model.User;
import cn.talvivan.model.UserIdentity;
import cn.talvivan.util.BitmapUtil;
import cn.talvivan.util.CommonUtils;
import cn.talvivan.util.TalvivanUtil;
import cn.talvivan.util.FileUtil;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthIdentityActivity extends LoadingSubpageActivity {
  /**
   * Request code for the photo wall; camera results arrive under request code 256 instead.
   */
  public static final int REQUEST_PICK_PHOTO = 10001;

  @InjectView(R.id.identity_name) EditText nameEdit;
  @InjectView(R.id.identity_cardno) EditText cardNoEdit;
  @InjectView(R.id.next) Button nextButton;
  @InjectView(R.id.fail_reason) TextView failReasonText;
  @InjectView(R.id.image_demo) SelectableRoundedImageView demoImage;
  @InjectView(R.id.image_upload) SelectableRoundedImageView uploadImage;

  private Uri tempUri;
  /**
   * Kept in the saved instance state, so a camera result can still be decoded if the activity was
   * recreated meanwhile.
   */
  private Uri photoUri;
  private Bitmap photoBitmap;

  private UserApi identityApi;
  private UserIdentity savedIdentity;
  /**
   * Null until a saved identity or a finished upload supplies it; submit accepts either a new
   * bitmap or this URL.
   */
  private String uploadedUrl = null;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Restored first, so a pending camera result finds the URI it should decode.
    if (savedInstanceState != null) {
      photoUri = savedInstanceState.getParcelable("photoUri");
    }

    setContent(R.layout.activity_auth_identity);
    setTitle(R.string.identity_title);
    updateMenuText(null);
    ImagePicker.init(this);

    ButterKnife.inject(this);
    ScrollView scrollLayout =
        (ScrollView) findViewById(R.id.auth_identify_scroll_layout);
    // Returning false hides the keyboard on any touch without consuming the event, so scrolling
    // still works.
    scrollLayout.setOnTouchListener(new View.OnTouchListener() {
      @Override public boolean onTouch(View v, MotionEvent event) {
        CommonUtils.hideKeyboard(AuthIdentityActivity.this);
        return false;
      }
    });

    identityApi = new UserApi(context);

    setupImagePickers();
    loadSavedIdentity();
  }

  @Override protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putParcelable("photoUri", photoUri);
  }

  private void setupImagePickers() {
    TalvivanUtil.setRoundedCorners(context, demoImage);
    TalvivanUtil.setRoundedCorners(context, uploadImage);
    demoImage.setImageResource(R.drawable.identity_demo);
    uploadImage.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        // A fresh URI is made on each tap only to check that a photo location is available; when
        // it is null, the dialog is not shown.
        tempUri = FileUtil.createPhotoUri();
        if (tempUri != null) {
          AlertDialog.Builder builder = new AlertDialog.Builder(
              AuthIdentityActivity.this);
          builder.setTitle(R.string.picture_option);
          builder.setItems(R.array.get_picture_choice_array,
              new DialogInterface.OnClickListener() {
                @Override public void onClick(DialogInterface dialog,
                    int which) {
                  // Item 0 starts the camera and records the URI it will write to; item 1 opens
                  // the photo wall limited to one picture.
                  if (which == 0) {
                    photoUri =
                        TalvivanUtil.takePhoto(AuthIdentityActivity.this);
                  } else if (which == 1) {
                    Intent photoWallIntent = new Intent(
                        AuthIdentityActivity.this, PhotoWallActivity.class);
                    photoWallIntent.putExtra("amount_limit", 1);
                    AuthIdentityActivity.this.startActivityForResult(
                        photoWallIntent, REQUEST_PICK_PHOTO);
                  }
                }
              });
          builder.create().show();
        } else {
          CommonUtils.showToast(context, "Uri is Null");
        }
      }
    });
  }

  /**
   * The saved status decides the form state: waiting for review disables the fields, the button
   * and photo tapping; failed shows the server's reason; any other status only prefills.
   */
  private void loadSavedIdentity() {
    savedIdentity = UserIdentity.load(context);
    if (savedIdentity != null) {
      nameEdit.setText(savedIdentity.getName());
      cardNoEdit.setText(savedIdentity.getIdNumber());
      uploadedUrl = savedIdentity.getIdCardUrl();
      TalvivanUtil.loadImage(uploadImage, savedIdentity.getIdCardThumbUrl());
      if (savedIdentity.getStatus() ==
          UserIdentity.VerifyStatus.WAITING_VERIFY.getCode()) {
        nextButton.setEnabled(false);
        nextButton.setSelected(true);
        nameEdit.setEnabled(false);
        cardNoEdit.setEnabled(false);
        nextButton.setText(R.string.waiting_identify);
        uploadImage.setOnClickListener(null);
      } else if (
          savedIdentity.getStatus() ==
          UserIdentity.VerifyStatus.FAILED_VERIFY.getCode()) {
        failReasonText.setVisibility(View.VISIBLE);
        failReasonText.setText(savedIdentity.getReason());
      }
    }
  }

  /**
   * Checks run in order: name, card number, then a photo from either source; only the first
   * missing item is reported.
   */
  @OnClick(R.id.next) public void submit(Button button) {
    final String name = nameEdit.getText().toString();
    final String cardNo = cardNoEdit.getText().toString();
    if (TextUtils.isEmpty(name)) {
      CommonUtils.showToastRes(context, R.string.empty_realname);
    } else if (TextUtils.isEmpty(cardNo)) {
      CommonUtils.showToastRes(context, R.string.empty_cardno);
    } else if (photoBitmap == null && uploadedUrl == null) {
      CommonUtils.showToastRes(context, R.string.empty_identity_photo);
    } else {
      showLoading();
      // Without a usable new bitmap, the previously uploaded URL is resubmitted as is.
      if (photoBitmap == null || photoBitmap.isRecycled()) {
        if (uploadedUrl != null) {
          submitIdentity(name, cardNo);
        }
        return;
      }
      // The bitmap is compressed before upload. The callback continues only for a non-empty URL
      // and a response that is not failed; otherwise it just dismisses the progress.
      photoBitmap = BitmapUtil.compress(photoBitmap);
      CommonUtils.uploadImage(context, photoBitmap, "identity", "",
          new UploadCallback() {
            @Override
            public void onComplete(
                String url, com.qiniu.android.http.ResponseInfo info, JSONObject result,
                String qiniuKey) {
              if (TextUtils.isEmpty(url) || (info != null && !info.isOK())) {
                dismissProgress();
                return;
              }
              // The returned key is appended to a fixed download base and kept in uploadedUrl, so
              // a later attempt without a new photo can skip the upload.
              final String imgKey = "http://download.example/" + url;
              uploadedUrl = imgKey;
              submitIdentity(name, cardNo);
            }
          }
      );
    }
  }

  /**
   * Sends whatever uploadedUrl holds. Progress is dismissed on every response, but only status 0
   * saves the returned identity and user, clears the modified flag and closes the screen.
   */
  private void submitIdentity(String name, String cardNo) {
    identityApi.commitIdentity(
        name, cardNo, uploadedUrl,
        new ResponseListener() {
          @Override public void onResponse(
              int status, JSONObject response, String msg) throws JSONException {
            dismissProgress();
            if (status == 0) {
              UserIdentity identity = new UserIdentity(
                  response.getJSONObject("UserIdentity"));
              UserIdentity.save(context, identity);
              CommonUtils.showToastRes(context, R.string.operation_success);
              User sponsor = CommonUtils.fromJson(
                  response.optString("User"), User.class);
              TalvivanApp.getInstance().setCurrentUser(sponsor);
              TalvivanUtil.setUserModified(context, false);
              finish();
            }
          }
        }
    );
  }

  @Override protected void onActivityResult(int requestCode, int resultCode,
      Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Cancelled picks change nothing, so any earlier photo stays.
    if (resultCode != RESULT_OK) return;

    // 256: photo taken with the camera
    if (requestCode == 256) {
      // photoUri is set when the camera is launched; if it is null, there is nothing to decode.
      if (photoUri == null) {
        CommonUtils.showToastRes(getApplicationContext(),
            R.string.no_photo_chosen);
      } else {
        showPhoto(new BitmapUtil(context).decode(photoUri));
      }
    } else if (requestCode == REQUEST_PICK_PHOTO && resultCode == RESULT_OK) {
      String[] photoList = data.getStringArrayExtra("selected_list");
      if (photoList != null) {
        // Only the first selected path is used, matching the limit of one sent to the photo wall.
        if (photoList.length > 0) {
          String imagePath = photoList[0];
          try {
            if (!imagePath.startsWith("file://")) {
              imagePath = Uri.fromFile(new File(imagePath)).toString();
            }
          } catch (Exception e) {
            e.printStackTrace();
          }
          photoUri = Uri.parse(imagePath);
          showPhoto(new BitmapUtil(context).decode(photoUri));
        } else {
          CommonUtils.showToastRes(getApplicationContext(),
              R.string.no_photo_chosen);
        }
      }
    }
  }

  /**
   * Null or recycled bitmaps are ignored, leaving the previous photo in place.
   */
  private void showPhoto(Bitmap src) {
    if (src == null || src.isRecycled()) return;
    photoBitmap = BitmapUtil.compress(src);
    uploadImage.setImageBitmap(photoBitmap);
  }

  @Override protected void onDestroy() {
    // Frees the bitmap's pixel memory when the screen is destroyed; the recycled bitmap cannot be
    // drawn again.
    if (photoBitmap != null && !photoBitmap.isRecycled()) {
      photoBitmap.recycle();
    }
    super.onDestroy();
  }
}
