/*
 * Collects extra profile details after registration: where the user comes from, school, industry
 * and an optional avatar, then sends them to the server. The dialog must be hosted by a
 * RegisterActivity. The constructor casts its context, and the city picker starts from that
 * activity, so the activity has to pass its results to onActivityResult here, which fills the
 * fields and the shared User. Continue validates the three fields, copies school and industry into
 * the User, uploads the avatar if there is one, then submitUserInfo sends the User. On success,
 * the returned user replaces the app's current user and a finish dialog follows.
 */
package cn.talvivan.android.user.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.talvivan.android.TalvivanApp;
import cn.talvivan.android.R;
import cn.talvivan.android.home.FocusMoreActivity;
import cn.talvivan.android.user.RegisterActivity;
import cn.talvivan.android.user.SelectCityActivity;
import cn.talvivan.api.UserApi;
import cn.talvivan.callback.ResponseListener;
import cn.talvivan.callback.UploadCallback;
import cn.talvivan.model.City2;
import cn.talvivan.model.RecommendedUser;
import cn.talvivan.model.User;
import cn.talvivan.util.CommonUtils;
import cn.talvivan.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class MoreInfoDialog extends Dialog {

    /**
     * Intent extra name that onActivityResult reads for the chosen school.
     */
    public static final String schoolKey = "key_school";
    /**
     * Request codes matched in onActivityResult. Apart from the city branch keyed on 259, a result
     * with any other code is ignored.
     */
    public static final int schoolRequestCode = 0x2;
    public static final int industryRequestCode = 0x1;

    /**
     * These view fields are null until ButterKnife.bind in onCreate, which assigns them through
     * MoreInfoDialog_ViewBinding.
     */
    @BindView(R.id.img_logo)
    ImageView imgLogo;
    @BindView(R.id.lay_upload_avatar)
    RelativeLayout layUploadAvatar;
    @BindView(R.id.reg_upload_avatar)
    ImageView regUploadAvatar;
    @BindView(R.id.reg_continue)
    TextView regContinue;
    @BindView(R.id.register_come)
    TextView registerCome;
    @BindView(R.id.register_header)
    LinearLayout registerHeader;
    @BindView(R.id.register_name)
    TextView registerName;
    @BindView(R.id.register_school)
    EditText registerSchool;
    @BindView(R.id.register_skip)
    TextView registerSkip;

    @BindView(R.id.register_industry)
    EditText registerIndustry;


    /**
     * Created in onCreate.
     */
    private UserApi api;

    private User user;

    private Context context;
    private RegisterActivity registerActivity;
    /**
     * Supplied by the caller through setAvatar and cleared in onStop. When it is null, the avatar
     * view gets no bitmap and continue skips the upload.
     */
    private Bitmap avatar;
    /**
     * Created once continue passes validation. It is dismissed on a failed upload or in
     * submitUserInfo's callback.
     */
    private ProgressDialog progressDialog;

    public MoreInfoDialog(Context context) {
        super(context, R.style.my_dialog);
        bindContext(context);
    }

    /**
     * The cast throws ClassCastException during construction when the context is not a
     * RegisterActivity.
     */
    private void bindContext(Context context) {
        setCancelable(false);
        this.context = context;
        this.registerActivity = (RegisterActivity) this.context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_register_more_information);
        ButterKnife.bind(this);

        this.api = new UserApi(context);
        // This is the app's shared User. The setters below change it in place before it is
        // sent.
        this.user = TalvivanApp.getInstance().getCurrentUser();
        setupViews();
    }

    private void setupViews() {

        // Hides the logo and shows the avatar view in its place, filled with the bitmap given to
        // setAvatar before onCreate.
        imgLogo.setVisibility(View.GONE);
        regUploadAvatar.setVisibility(View.VISIBLE);
        regUploadAvatar.setImageBitmap(avatar);
        // Reads the nick from the current user, so the app must already hold a user when onCreate
        // runs.
        registerName.setText(user.getNick());
        registerCome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starts the city picker from the activity. The picked city comes back through
                // onActivityResult and is written into registerCome and the User.
                SelectCityActivity.start(registerActivity);

            }
        });

        registerSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((RegisterActivity)context).finish();
                // The activity is finished before the follow-up screen starts. Nothing entered in
                // this dialog is submitted on skip.
                FocusMoreActivity.start(context, 2);
            }
        });
        regContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Fields are checked in order (home, school, industry), and the first empty one
                // stops with its own toast. TextUtils.isEmpty treats a string of spaces as filled,
                // so such input passes.
                String home = registerCome.getText().toString();
                if (TextUtils.isEmpty(home)){
                    CommonUtils.showToast(context, "未填写您来自哪里");
                    return;
                }

                String school = registerSchool.getText().toString();
                if (TextUtils.isEmpty(school)){
                    CommonUtils.showToast(context, "未填写您的学校");
                    return;
                }

                String industry = registerIndustry.getText().toString();
                if (TextUtils.isEmpty(industry)){
                    CommonUtils.showToast(context, "未填写您的行业");
                    return;
                }

                // The typed school and industry overwrite whatever onActivityResult stored. The
                // city was set only by the picker result, since registerCome is a plain TextView.
                user.setIndustry(industry);

                user.setSchool(school);
                progressDialog = CommonUtils.showProgressDialog(registerActivity, R.string.submitting, 3);
                // Only a present, non-recycled bitmap is uploaded. In both other cases the profile
                // is sent with the avatar URL unchanged.
                if (avatar != null) {
                    if (!avatar.isRecycled()) {
                        CommonUtils.uploadImage(context, avatar, "avatar", "", new UploadCallback() {
                            @Override
                            public void onComplete(String file, com.qiniu.android.http.ResponseInfo progress, JSONObject response, String error) {
                                // An empty file key counts as a failed upload. The progress dialog
                                // closes, a toast shows and nothing is submitted, leaving this
                                // dialog open for another try.
                                if (TextUtils.isEmpty(file)) {
                                    progressDialog.dismiss();
                                    CommonUtils.showToast(context, "未上传头像");
                                    return;
                                }
                                // The stored avatar URL is a fixed prefix followed by the returned
                                // file key.
                                String imageUrl = "http://download.example/" + file;
                                user.setAvatarUrl(imageUrl);
                                submitUserInfo();
                            }
                        });
                    } else
                        submitUserInfo();
                } else
                    submitUserInfo();
            }
        });
    }

    /**
     * Dialog has no such callback, so Android never calls this directly; the hosting activity must
     * forward its results. Each branch needs RESULT_OK and non-null data, and anything else is
     * ignored.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == industryRequestCode) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    // Unlike continue, this branch writes the industry into the User without an
                    // emptiness check.
                    String industry = data.getStringExtra("JobName");
                    registerIndustry.setText(industry);
                    user.setIndustry(industry);
                }
            }
        } else if (requestCode == schoolRequestCode) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    String school = data.getStringExtra(schoolKey);
                    registerSchool.setText(school);
                    user.setSchool(school);
                }
            }
        }else if (requestCode == 259 && resultCode == Activity.RESULT_OK) {
            if (null != data){
                // Both the id and the name of the picked city go into the User, while the label
                // shows only the name.
                City2 city = SelectCityActivity.getCityFromIntent(data);
                registerCome.setText(city.getCityName());
                user.setLiveCityId(city.getCityId());
                user.setLiveCityName(city.getCityName());
            }

        }
    }

    @Override
    protected void onStop() {
        // Drops the bitmap reference when the dialog stops. After that, continue submits without
        // uploading unless setAvatar is called again.
        avatar = null;
        super.onStop();
    }

    public Bitmap getAvatar() {
        return avatar;
    }

    public void setAvatar(Bitmap avatar) {
        this.avatar = avatar;
    }

    /**
     * Sends the shared User with the changes made above. The progress dialog closes on either
     * outcome. Errno 0 closes this dialog, logs the result, parses it as a RecommendedUser and
     * stores its user as current; the finish dialog then shows only while the activity is not
     * finishing. Any other errno shows the server's error text and keeps this dialog open.
     */
    private void submitUserInfo() {
        api.updateUserInfo(user, new ResponseListener() {

            @Override
            public void onResult(int errno, JSONObject result, String error) throws JSONException {
                progressDialog.dismiss();
                if (errno == 0) {
                    dismiss();
                    LogUtil.json("updateUserInfo2",result);
                    RecommendedUser userWrapper = CommonUtils.fromJson(result.toString(),
                            RecommendedUser.class);
                    TalvivanApp.getInstance().setCurrentUser(userWrapper.getUser());
                    if (!registerActivity.isFinishing()){
                        new RegisterFinishDialog(context).show();
                    }
                } else {
                    CommonUtils.showToast(context, error);
                }
            }
        });
    }

}
