/*
 * Collects the avatar, nickname, birthday and gender that registration needs, then saves them on
 * the server. The context must be a RegisterActivity, which the dialog calls for the photo Uri,
 * the date picker and the switch to the next dialog. Continue checks the avatar, then the
 * nickname, then the birthday, and fills userInfo. It uploads the avatar bitmap when it is still
 * usable and submits through submitUserInfo. On success the returned user becomes current and the
 * activity takes over. Dismissing the dialog also finishes the activity.
 */
package cn.talvivan.android.user.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.talvivan.android.TalvivanApp;
import cn.talvivan.android.R;
import cn.talvivan.android.user.RegisterActivity;
import cn.talvivan.api.TalvivanApi;
import cn.talvivan.callback.JsonCallback;
import cn.talvivan.callback.UploadCallback;
import cn.talvivan.customui.FlipAnimation;
import cn.talvivan.model.RecommendedUser;
import cn.talvivan.model.User;
import cn.talvivan.util.DatePickerHelper;
import cn.talvivan.util.CommonUtils;
import cn.talvivan.util.FileUtil;
import cn.talvivan.util.TalvivanUtil;
import cn.talvivan.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class FillInfoDialog extends Dialog{

    @BindView(R.id.lay_upload_avatar)
    RelativeLayout mLayUploadAvatar;
    @BindView(R.id.img_logo)
    ImageView mLogoImage;
    @BindView(R.id.reg_upload_avatar)
    ImageView mAvatarImage;
    @BindView(R.id.et_nick_name)
    EditText mNickEdit;
    @BindView(R.id.dialog_birthday)
    TextView mBirthText;
    @BindView(R.id.reg_sex_male)
    View mMaleBtn;
    @BindView(R.id.reg_sex_female)
    View mFemaleBtn;
    @BindView(R.id.reg_sex_male_text)
    TextView mMaleText;
    @BindView(R.id.reg_sex_female_text)
    TextView mFemaleText;
    @BindView(R.id.reg_sex_male_region)
    LinearLayout mMaleArea;
    @BindView(R.id.reg_sex_female_region)
    LinearLayout mFemaleArea;
    @BindView(R.id.reg_continue)
    TextView mContinueBtn;

    private Context context;

    private ProgressDialog progressDialog;

    private RegisterActivity registerActivity;

    private TalvivanApi apiClient;

    /**
     * Set only through setAvatarBitmap and cleared in onStop; continue refuses to proceed while it
     * is null.
     */
    private Bitmap avatarBitmap;

    /**
     * selectMale sets 1 and selectFemale sets 2; the female value is also the starting one.
     */
    private int gender = 2;
    /**
     * Reused across taps of continue, so a retry overwrites nick, birthday and gender but keeps
     * any avatar URL set by an earlier upload.
     */
    private User userInfo =new User();

    public FillInfoDialog(Context context) {
        super(context, R.style.my_dialog);
        this.context = context;
        // The cast throws ClassCastException for any context that is not a RegisterActivity.
        this.registerActivity = (RegisterActivity) this.context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_register_fillinfo);
        // Binding must follow setContentView, because the binding searches the window's decor view
        // for the views.
        ButterKnife.bind(this);

        // Back presses and outside taps do not close the dialog; it closes only through dismiss.
        setCancelable(false);

        apiClient = new TalvivanApi(context);

        setupListeners();
    }

    @Override
    protected void onStop() {
        // Dropping the bitmap means that after the dialog stops, continue reports a missing avatar
        // until setAvatarBitmap is called again.
        avatarBitmap =null;
        super.onStop();
    }

    @Override
    public void dismiss() {
        super.dismiss();

        // Every dismissal ends the hosting activity unless it is already finishing.
        if (!registerActivity.isFinishing()) {
            registerActivity.finish();
        }
    }

    protected void setupListeners() {

        mAvatarImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Uri uri = FileUtil.createPhotoUri();
                // A null Uri leaves the picker closed and shows no message.
                if (uri != null) {
                    // The Uri is stored on the activity first, and the picker is then given the
                    // activity's copy.
                    registerActivity.setPhotoUri(uri);
                    TalvivanUtil.showPicturePicker((Activity) context, registerActivity.getPhotoUri());
                }
            }
        });

        // Default value; the empty-birthday check below fails only if this text is later cleared.
        mBirthText.setText("1995-01-01");

        mBirthText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DatePickerHelper helper = new DatePickerHelper(registerActivity);
                helper.createDatePicker(mBirthText, false).show();
            }
        });

        mMaleArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectMale();
            }
        });

        mFemaleArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectFemale();
            }
        });
        // Applies the default choice to the views as well as to gender, so the screen and the
        // field agree from the start.
        selectFemale();

        mContinueBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.umeng.analytics.MobclickAgent.onEvent(context,"RegistInfo_Done");

                if (avatarBitmap == null) {
                    CommonUtils.showToast(context, "未上传头像");
                    return;
                }

                String nick = mNickEdit.getText().toString();
                // Example: an 11-character nickname is rejected with nick_limit, while exactly 10
                // passes; length counts UTF-16 units.
                if (TextUtils.isEmpty(nick)) {
                    CommonUtils.showToast(context, "未填写昵称");
                    return;
                }else if(nick.length()>10){
                    CommonUtils.showToast(context, context.getResources().getString(R.string.nick_limit));
                    return;
                }

                String birthday = mBirthText.getText().toString();
                if (TextUtils.isEmpty(birthday)) {
                    CommonUtils.showToast(context, "未选择生日");
                    return;
                }

                userInfo.setNick(nick);
                userInfo.setBirthday(birthday);
                userInfo.setGender(gender);

                // This progress dialog is closed in submitUserInfo's response callback, or when the
                // avatar upload fails.
                progressDialog = CommonUtils.showProgressDialog(registerActivity, R.string.submitting, 3);
                // A recycled bitmap is not uploaded; the user is submitted without a new avatar
                // URL.
                if(!avatarBitmap.isRecycled()){
                    CommonUtils.uploadImage(context, avatarBitmap, "avatar", "", new UploadCallback() {
                        @Override
                        public void onComplete(String key, com.qiniu.android.http.ResponseInfo imageInfo, JSONObject response,
                                      String errorMessage) {
                            // An empty key is treated as a failed upload: the progress dialog
                            // closes and nothing is submitted.
                            if (TextUtils.isEmpty(key)) {
                                progressDialog.dismiss();
                                CommonUtils.showToast(context, "未上传头像");
                                return;
                            }
                            // The avatar URL is a fixed base followed by the key the upload
                            // returned.
                            String avatarUrl = "http://files.example/" + key;
                            userInfo.setAvatarUrl(avatarUrl);
                            submitUserInfo(userInfo);
                        }
                    });
                }else{
                    submitUserInfo(userInfo);
                }
            }
        });
        // playAvatarAnimation reads the layout's size for its pivot, so it runs after a one-second
        // delay rather than during setup.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                playAvatarAnimation();
            }
        }, 1000);

    }

    private void submitUserInfo(User userInfo) {
        apiClient.updateUserInfo(userInfo, new JsonCallback() {
            @Override
            public void onResponse(int statusCode, JSONObject response,
                          String errorMessage) throws JSONException {
                // Dismissed before the status check so a failure also frees the screen; the dialog
                // then stays open for another try.
                progressDialog.dismiss();
                if (statusCode != 0) {
                    return;
                }
                LogUtil.json("updateUserInfo1", response);
                // The response is read as a RecommendedUser wrapper, and only its inner user is
                // made current.
                RecommendedUser userWrapper = CommonUtils.fromJson(response.toString(), RecommendedUser.class);
                TalvivanApp.getInstance().setCurrentUser(userWrapper.getUser());
                ((RegisterActivity) context).showMoreInfoDialog();
                ((RegisterActivity) context).hideFillInfoDialog();
            }
        });
    }

    private void selectFemale() {
        mMaleBtn.setSelected(false);
        mMaleText.setSelected(false);
        mFemaleBtn.setSelected(true);
        mFemaleText.setSelected(true);

        gender = 2;
    }

    private void selectMale() {
        mMaleBtn.setSelected(true);
        mMaleText.setSelected(true);
        mFemaleBtn.setSelected(false);
        mFemaleText.setSelected(false);

        gender = 1;
    }

    private void playAvatarAnimation() {
        // Center of the avatar layout, used as the pivot for both halves of the flip; a layout
        // that has not been measured yet gives 0.
        float centerX = mLayUploadAvatar.getWidth() / 2.0f;
        float centerY = mLayUploadAvatar.getHeight() / 2.0f;

        FlipAnimation rotation = new FlipAnimation(0, 90, centerX, centerY,
                310.0f, true);
        rotation.setDuration(500);
        rotation.setFillAfter(true);
        rotation.setInterpolator(new AccelerateInterpolator());
        // The listener starts the second half when this one ends, so the two animations run one
        // after the other.
        rotation.setAnimationListener(new FlipAnimationListener());

        mLayUploadAvatar.startAnimation(rotation);
    }

    public ImageView getAvatarView() {
        return mAvatarImage;
    }

    public void setAvatarView(ImageView avatarView) {
        // Replaces only the field; the click listener set in setupListeners stays on the old view.
        this.mAvatarImage = avatarView;
    }

    public Bitmap getAvatarBitmap() {
        return avatarBitmap;
    }

    public void setAvatarBitmap(Bitmap avatarBitmap) {
        this.avatarBitmap = avatarBitmap;
        // The image appears at once, and continue uploads this same bitmap.
        this.mAvatarImage.setImageBitmap(this.avatarBitmap);
    }

    class FlipAnimationListener implements Animation.AnimationListener {

        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            float centerX = mLayUploadAvatar.getWidth() / 2.0f;
            float centerY = mLayUploadAvatar.getHeight() / 2.0f;

            // second half of the flip: swap the logo for the avatar and turn it back into view
            mLogoImage.setVisibility(View.GONE);
            mAvatarImage.setVisibility(View.VISIBLE);
            mAvatarImage.requestFocus();

            FlipAnimation rotation = new FlipAnimation(270, 360, centerX, centerY,310.0f, false);
            rotation.setDuration(500);
            rotation.setFillAfter(true);
            rotation.setInterpolator(new AccelerateInterpolator());

            mLayUploadAvatar.startAnimation(rotation);
        }

    }

}
