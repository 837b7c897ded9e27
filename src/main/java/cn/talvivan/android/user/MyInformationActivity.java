/*
 * Shows the signed-in user's profile for editing and saves it to the server. onCreate loads the
 * user from RuntimeStore, and showUserInfo fills the labels and attaches one handler per row. Text
 * rows go through showInputDialog, while the city, industry and school rows open other screens
 * whose results come back through onActivityResult. Every accepted edit writes into the shared
 * user object and sets modified, which confirmExit checks on back or header-left. The avatar goes
 * through a picker, a background decode to a circular file, a square crop, and then
 * handleCropResult keeps the bitmap; saving uploads that bitmap first, if there is one, and only
 * then calls updateUserInfo.
 */
package cn.talvivan.android.user;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.talvivan.callback.JsonCallback;
import cn.talvivan.callback.UploadCallback;
import cn.talvivan.android.TalvivanApp;
import cn.talvivan.android.R;
import cn.talvivan.android.SimpleSubpageActivity;
import cn.talvivan.api.TalvivanApi;
import cn.talvivan.customui.CircularImage;
import cn.talvivan.model.City2;
import cn.talvivan.model.User;
import cn.talvivan.util.BaseAsyncTask;
import cn.talvivan.util.BitmapUtil;
import cn.talvivan.util.DatePickerHelper;
import cn.talvivan.util.CommonUtils;
import cn.talvivan.util.FileUtil;
import cn.talvivan.util.TalvivanUtil;
import cn.talvivan.util.LogUtil;
import cn.talvivan.util.RuntimeStore;

import com.soundcloud.android.crop.Crop;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The header buttons, the loading indicator and the context field used throughout come from
 * SimpleSubpageActivity, since none of them are declared here.
 */
public class MyInformationActivity extends SimpleSubpageActivity {

    @BindView(R.id.me_edit_nick_text) TextView meEditNickText;
    @BindView(R.id.me_edit_stature_text) TextView meEditStatureText;
    @BindView(R.id.me_edit_livingplace_text) TextView meEditLivingplaceText;
    @BindView(R.id.me_edit_duty_text) TextView meEditDutyText;
    @BindView(R.id.me_edit_salary_text) TextView meEditSalaryText;
    @BindView(R.id.me_edit_hobby_text) TextView meEditHobbyText;
    @BindView(R.id.me_edit_signature_text) TextView meEditSignatureText;
    @BindView(R.id.me_edit_nick) RelativeLayout meEditNick;
    @BindView(R.id.me_edit_stature) RelativeLayout meEditStature;
    @BindView(R.id.me_edit_duty) RelativeLayout meEditDuty;
    @BindView(R.id.me_edit_salary) RelativeLayout meEditSalary;
    @BindView(R.id.me_edit_hobby) RelativeLayout meEditHobby;
    @BindView(R.id.me_edit_signature) RelativeLayout meEditSignature;
    @BindView(R.id.me_edit_livingplace) RelativeLayout meEditLivingplace;
    @BindView(R.id.me_edit_industry_text)TextView meEditIndustryText;
    @BindView(R.id.me_edit_industry) RelativeLayout meEditIndustry;


    @BindView(R.id.my_change_avatar) LinearLayout myChangeAvatar;

    @BindView(R.id.me_edit_avatar) CircularImage meEditAvatar;
    @BindView(R.id.me_edit_school) RelativeLayout meEditSchool;
    @BindView(R.id.me_edit_school_text) TextView meEditSchoolText;
    @BindView(R.id.me_edit_birthday) RelativeLayout meEditBirthday;
    @BindView(R.id.me_edit_birthday_text) TextView meEditBirthdayText;

    /**
     * These are request codes for startActivityForResult; onActivityResult also dispatches on 256,
     * 257 and Crop.REQUEST_CROP, so a new code must not reuse any of those values.
     */
    public static final int REQUEST_JOB = 1;
    public static final int REQUEST_SCHOOL = 2;
    public static final int REQUEST_CITY=3;
    /**
     * This one extra key both sends the current school to EditSchoolActivity and reads the chosen
     * school back from its result.
     */
    public static final String KEY_SCHOOL="key_school";

    /**
     * Working copy of the profile; every edit writes here, and updateUserInfo sends the whole
     * object.
     */
    private User user;
    private TalvivanApi userService;

    //头像
    private Uri photoUri = null;
    /**
     * Square-cropped avatar waiting to be uploaded; it stays null until a crop succeeds, and
     * onDestroy recycles it, which is why uploadAvatarAndSave checks isRecycled as well as null.
     */
    private Bitmap avatarBitmap = null;

    /**
     * Set by every edit path; when true, leaving the screen prompts to save. It is never reset to
     * false, because a successful save finishes the activity.
     */
    private boolean modified = false;

    @BindView(R.id.icon)
    ImageView icon;
    @BindView(R.id.text)
    TextView text;
    @BindView(R.id.description) TextView description;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // photoUri is restored before anything else so that a camera result arriving after the
        // activity was recreated can still find the file it was given.
        if (savedInstanceState != null) {
            photoUri = savedInstanceState.getParcelable("photoUri");
        }
        TalvivanUtil.init(this);
        setContentLayout(R.layout.activity_my_information);
        // Binding has to follow setContentLayout, because the lookups search the window's decor
        // view and the row views only exist once the layout is set.
        ButterKnife.bind(this);
        setTitle(R.string.my_information);

        // Leaving through the header goes through the same unsaved-changes check as the back
        // button.
        setHeaderLeftClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                confirmExit();
            }
        });
        // The header's right-hand text acts as the Save button.
        showRightText(R.string.save, new OnClickListener() {

            @Override
            public void onClick(View v) {
                uploadAvatarAndSave();
            }
        });
        LogUtil.info("myinfo", new com.google.gson.Gson().toJson(getCurrentUser()));

        userService = new TalvivanApi(context);
        user = getCurrentUser();

        // The user shown and edited is the one held by RuntimeStore.
        user = RuntimeStore.getInstance(this).getCurrentUser();
        showUserInfo();

    }
    /**
     * Copies each non-null profile field into its label, so a label whose field is null keeps the
     * text from the layout. It then wires every row to its editor.
     */
    private void showUserInfo() {

        final View realName =  findViewById(R.id.my_real_name);
        final View sesameCredit =  findViewById(R.id.sesame_credit);
        final View deliveryAddress =  findViewById(R.id.delivery_address);
        if(user.getNick()!=null){
            meEditNickText.setText(user.getNick());
        }

        if(user.getBirthday() != null ){
            meEditBirthdayText.setText(user.getBirthday());
        }
        if(String.valueOf(user.getStature()) != null ){
            meEditStatureText.setText(String.valueOf(user.getStature()));
        }
        if(user.getLiveCityName() != null ){
            meEditLivingplaceText.setText(user.getLiveCityName());
        }

        if(user.getSchool() != null ){
            meEditSchoolText.setText(user.getSchool());
        }

        if(user.getIndustry() != null ){
            meEditIndustryText.setText(user.getIndustry());
        }

        if(user.getDuty() != null ){
            meEditDutyText.setText(user.getDuty());
        }

        if(user.getSalary() != null ){
            meEditSalaryText.setText(user.getSalary());
        }

        if(user.getHobby() != null ){
            meEditHobbyText.setText(user.getHobby());
        }

        if(user.getSignature() != null ){
            meEditSignatureText.setText(user.getSignature());
        }


        meEditNick.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is pre-filled with the current nick. Empty input is ignored; a nick
                // of 10 characters is accepted, while one of 11 shows the nick_limit toast and
                // changes nothing.
                showInputDialog("输入昵称",user.getNick(), R.string.edit_nick, new TextInputCallback() {
                    @Override
                    public void onTextEntered(String text) {
                        if (!TextUtils.isEmpty(text)) {
                            if(text.length()>10){
                                CommonUtils.showToast(context, getResources().getString(R.string.nick_limit));
                            }else {
                                modified = true;
                                user.setNick(text);
                                meEditNickText.setText(text);
                            }
                        }

                    }
                });
            }
        });



        meEditStature.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showInputDialog("输入身高","", R.string.edit_stature, new TextInputCallback() {
                    @Override
                    public void onTextEntered(String text) {
                        if (!TextUtils.isEmpty(text)) {
                            modified = true;

                            // The pattern admits only digits, but parseInt can still throw:
                            // "12345678901" matches, yet it exceeds Integer.MAX_VALUE
                            // (2147483647), so the catch shows the same input_num toast.
                            if (text.matches("[0-9]+")){
                                int stature;
                                try {
                                    stature = Integer.parseInt(text);
                                } catch (NumberFormatException e) {
                                    Toast.makeText(MyInformationActivity.this,
                                            getResources().getString(R.string.input_num), Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                user.setStature(stature);
                                meEditStatureText.setText(text);
                            }else {
                                Toast.makeText(MyInformationActivity.this,
                                        getResources().getString(R.string.input_num), Toast.LENGTH_SHORT).show();
                            }

                        }

                    }
                });
            }
        });

        meEditDuty.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showInputDialog("输入职务","", R.string.my_edit_duty, new TextInputCallback() {
                    @Override
                    public void onTextEntered(String text) {
                                // Duty and salary accept any text, including an empty string,
                                // which replaces the stored value with empty.
                                modified = true;
                                user.setDuty(text);
                                meEditDutyText.setText(text);

                    }
                });
            }
        });

        meEditSalary.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showInputDialog("输入月薪","", R.string.my_edit_salary, new TextInputCallback() {
                    @Override
                    public void onTextEntered(String text) {
                                modified = true;
                                user.setSalary(text);
                                meEditSalaryText.setText(text);

                    }
                });
            }
        });

        meEditHobby.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showInputDialog("输入爱好","", R.string.my_edit_hobby, new TextInputCallback() {
                    @Override
                    public void onTextEntered(String text) {
                        // Empty hobby input is ignored, and the old value is kept.
                        if (!TextUtils.isEmpty(text)) {
                                modified = true;
                                user.setHobby(text);
                                meEditHobbyText.setText(text);

                        }

                    }
                });
            }

        });

        meEditSignature.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showInputDialog("输入签名",user.getSignature(), R.string.my_edit_signature, new TextInputCallback() {
                    @Override
                    public void onTextEntered(String text) {

                        if (!TextUtils.isEmpty(text)) {
                            // Signatures follow the same pattern as the nick limit, with a cap of
                            // 30 characters.
                            if(text.length()>30){
                                CommonUtils.showToast(context, "签名长度不能超过30个字");
                            }else {
                                modified = true;
                                user.setSignature(text);
                                meEditSignatureText.setText(text);
                            }
                        }

                    }
                });
            }
        });


        meEditLivingplace.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(MyInformationActivity.this,SelectCityActivity.class);
                // The chosen city comes back under REQUEST_CITY and is read with
                // SelectCityActivity.getCityFromIntent.
                startActivityForResult(intent, REQUEST_CITY);
            }
        });
        meEditIndustry.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyInformationActivity.this, EditJobActivity.class);
                // The current industry is passed in, and the result is read back under the same
                // EXTRA_INDUSTRY key.
                intent.putExtra(EditJobActivity.EXTRA_INDUSTRY, user.getIndustry());
                startActivityForResult(intent, REQUEST_JOB);
            }
        });
        meEditSchool.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyInformationActivity.this, EditSchoolActivity.class);
                intent.putExtra(MyInformationActivity.KEY_SCHOOL, user.getSchool());
                startActivityForResult(intent, REQUEST_SCHOOL);
            }
        });


        meEditBirthday.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                DatePickerHelper helper = new DatePickerHelper(MyInformationActivity.this);
                // The picker is given the birthday label, and updateUserInfo later reads the date
                // back from that label. modified is set as soon as the picker opens, whether or
                // not a date is then chosen.
                helper.createDatePicker(meEditBirthdayText, false).show();
                modified = true;
            }
        });

        // The avatar image and the change-avatar row both start the same picker flow.
        meEditAvatar.setOnClickListener(avatarClickListener);
        myChangeAvatar.setOnClickListener(avatarClickListener);


        // An avatar is loaded only when the user already has a non-empty avatar address.
        if (!TextUtils.isEmpty(user.getAvatarUrl())) {
            TalvivanUtil.loadImage(meEditAvatar, user.getAvatarUrl());
        }


        // Each of the three rows gets its title and an empty description; the delivery-address row
        // opens AddressListActivity.
        setupItem(realName, getString(R.string.real_name_authentication), "",  new OnClickListener(){

            @Override
            public void onClick(View v) {
            }
        });
        setupItem(sesameCredit, getString(R.string.sesame_credit), "", new OnClickListener(){

            @Override
            public void onClick(View v) {
            }
        });
        setupItem(deliveryAddress, getString(R.string.delivery_address), "", new OnClickListener(){

            @Override
            public void onClick(View v) {
                AddressListActivity.start(MyInformationActivity.this);
            }
        });
    }

    /**
     * Entry point for saving. Without a usable avatar bitmap it goes straight to updateUserInfo;
     * otherwise it uploads the bitmap and saves only after the upload returns a key, so the new
     * avatar address is in user before the profile is sent. The loading indicator shown here is
     * dismissed either by updateUserInfo's callback or by the upload-failure branch.
     */
    private void uploadAvatarAndSave() {
        showLoading();
        if(avatarBitmap == null || avatarBitmap.isRecycled()){
            updateUserInfo();
        }else{

            CommonUtils.uploadImage(context, avatarBitmap, "avatar", "", new UploadCallback() {

                @Override
                public void onComplete(String key, com.qiniu.android.http.ResponseInfo info, JSONObject response, String url) {
                    // An empty key means the upload failed, so the profile is not sent and the
                    // screen stays open.
                    if (TextUtils.isEmpty(key)) {
                        dismissProgress();
                        CommonUtils.showToast(context, "保存失败");
                        return;
                    }
                    // The stored avatar address is a fixed base followed by the key returned from
                    // the upload.
                    String qiNiuUrl = "http://cdn.example/" + key;
                    user.setAvatarUrl(qiNiuUrl);
                    updateUserInfo();
                }

            });
        }

    }

    @Override
    public void onBackPressed() {
        confirmExit();
    }

    /**
     * With unsaved edits, one choice of the dialog runs uploadAvatarAndSave, which closes the
     * screen only if the save succeeds, and the other finishes without saving. With no edits it
     * finishes at once.
     */
    private void confirmExit(){
        if(modified){
            CommonUtils.showConfirmDialog(this, "是否保存修改的信息?", new DialogInterface.OnClickListener(){

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    uploadAvatarAndSave();
                }}, new DialogInterface.OnClickListener(){

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            });
        }else{
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Frees the pixels of the cropped avatar bitmap when the screen goes away.
        if(avatarBitmap != null && !avatarBitmap.isRecycled()){
            avatarBitmap.recycle();
        }
        super.onDestroy();
    }

    private void updateUserInfo() {

        // Birthday edits are kept only in the label on this screen, so the label is copied into
        // user just before sending.
        user.setBirthday(meEditBirthdayText.getText().toString());


        userService.updateUserInfo(user, new JsonCallback(){

            @Override
            public void onResponse(int code, JSONObject response, String headers)
                    throws JSONException {
                // The screen is closed only in this branch.
                if (code == 0) {
                    LogUtil.json("update user info", response);
                    dismissProgress();
                    // The server's copy of the user, parsed from the "User" field, replaces the
                    // app-wide current user. This local variable shadows the field, which keeps
                    // its edited values.
                    User user = new com.google.gson.Gson().fromJson(response.getString("User"), User.class);
                    TalvivanApp.getInstance().setCurrentUser(user);
                    TalvivanUtil.setUserModified(context, true);
                    CommonUtils.showToastRes(context, R.string.operation_success);
                    // RESULT_OK tells the calling screen that the profile was saved.
                    setResult(RESULT_OK);
                    finish();
                } else {
                    dismissProgress();
                    CommonUtils.showToast(context, "保存失败");
                }

            }
        });

    }


    /**
     * A fresh photoUri is created on every tap and handed to the picker, so a photo taken in
     * response is written to that file and read back by the 256 branch.
     */
    private OnClickListener avatarClickListener = new OnClickListener(){

        @Override
        public void onClick(View v) {
            photoUri = FileUtil.createPhotoUri();
            TalvivanUtil.showPicturePicker(MyInformationActivity.this, photoUri);
        }
    };


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // photoUri is saved because the activity may be destroyed while the picker or camera is in
        // front; onCreate restores it.
        outState.putParcelable("photoUri", photoUri);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Dispatches by request code. Job and school results are applied only on RESULT_OK with
        // data, both image branches lead to loadImageFromUri, and the city branch runs whenever
        // data is present.
        if (requestCode == REQUEST_JOB && resultCode == RESULT_OK) {
            if (data != null) {
                modified = true;
                String industry = data.getStringExtra(EditJobActivity.EXTRA_INDUSTRY);
                meEditIndustryText.setText(industry);
                user.setIndustry(industry);
            }
        }else if (requestCode == MyInformationActivity.REQUEST_SCHOOL && resultCode == RESULT_OK) {
            if (data != null) {
                modified = true;
                String school = data.getStringExtra(MyInformationActivity.KEY_SCHOOL);
                meEditSchoolText.setText(school);
                user.setSchool(school);
            }
        } else if (requestCode == 257) {
            // image picked from the gallery
            if(resultCode == RESULT_OK){
                if(data != null){
                    final Uri uri = data.getData();
                    modified = true;
                    loadImageFromUri(uri);
                }else{
                    CommonUtils.showToastRes(getApplicationContext(), R.string.no_photo_chosen);
                }
            }
        } else if (requestCode == 256) {
            // photo taken into photoUri
            if(resultCode == RESULT_OK){
                if(photoUri == null){
                    CommonUtils.showToast(getApplicationContext(), "null error");
                }else{
                    modified = true;
                    loadImageFromUri(photoUri);
                }
            }
        } else if (requestCode == Crop.REQUEST_CROP) {
            // crop result
            LogUtil.log("crop image received");
            handleCropResult(resultCode, data);
        }else if (requestCode == REQUEST_CITY &&  data != null) {
            City2 city = SelectCityActivity.getCityFromIntent(data);
            modified = true;
            // Both the city id and the city name are stored on user; only the name is shown.
            user.setLiveCityId(city.getCityId());
            user.setLiveCityName(city.getCityName());
            meEditLivingplaceText.setText(city.getCityName());
        }
    }

    /**
     * Decodes the chosen image off the UI thread, saves a circular copy to the image directory,
     * and then crops it. failed is a one-element array so that the background method can set a
     * flag that the result callback reads.
     */
    private void loadImageFromUri(final Uri uri){
        showLoading();
        final boolean[] failed = {false};
        new BaseAsyncTask(){

            @Override
            protected void onPostResult(String result) {
                super.onPostResult(result);
                dismissProgress();
                if (failed[0]) {
                    CommonUtils.showToast(getApplicationContext(), "图片加载失败");
                    return;
                }
                modified = true;
                // Crops photoUri rather than `uri`. After a successful decode it names the saved
                // circular file.
                startCrop(photoUri);
            }

            @Override
            protected String computeInBackground(Integer... params) {
                // With a null uri nothing is decoded and failed stays false, so the crop runs on
                // whatever photoUri already holds.
                if(uri != null){
                    try {
                        BitmapUtil bitmapUtil = new BitmapUtil(context);
                        Bitmap bitmap = bitmapUtil.decode(uri);
                        Bitmap circleBitmap = BitmapUtil.toCircleBitmap(bitmap);
                        File storeUri = BitmapUtil.saveToFile(FileUtil.getImageDir(), circleBitmap);
                        // The circular bitmap is recycled once written, because the crop reads the
                        // saved file rather than this bitmap.
                        circleBitmap.recycle();
                        photoUri = Uri.fromFile(storeUri);
                    } catch (Exception e) {
                        // Failures are logged and marked, so onPostResult skips the crop.
                        failed[0] = true;
                        LogUtil.e("Exception", e.getMessage(), e);
                    }
                }
                return null;
            }

        }.execute(new Integer[]{0});
    }

    private void startCrop(Uri source) {
        // The destination is always the same cache file, so each crop overwrites the previous one;
        // the square result returns under Crop.REQUEST_CROP.
        Uri destination = Uri.fromFile(new File(getCacheDir(), "cropped"));
        Crop.of(source, destination).asSquare().start(this);
    }

    private void handleCropResult(int resultCode, Intent result) {
        // On success, the crop output is decoded into avatarBitmap, which uploadAvatarAndSave
        // later uploads, and is shown in the avatar view. A result code that is neither RESULT_OK
        // nor RESULT_ERROR, such as a cancel, changes nothing.
        if (resultCode == RESULT_OK) {
            Uri uri = Crop.getOutput(result);
            LogUtil.log("" + uri);
            BitmapUtil bitmapUtil = new BitmapUtil(context);
            avatarBitmap = bitmapUtil.decode(uri);
            // Clearing the drawable first makes setImageURI reload, because the crop output is
            // always the same file URI and ImageView skips a URI equal to the one it is already
            // showing.
            meEditAvatar.setImageDrawable(null);
            meEditAvatar.setImageURI(uri);
        } else if (resultCode == Crop.RESULT_ERROR) {
            // crop failed
            Toast.makeText(this, Crop.getError(result).getMessage(), Toast.LENGTH_SHORT).show();
        }
    }





    /**
     * Receives the raw text from showInputDialog's confirm button; each row applies its own
     * checks.
     */
    private interface TextInputCallback{

        void onTextEntered(String text);
    }

    /**
     * Holds the editor of the most recently opened dialog, and the confirm handler reads this
     * field at click time.
     */
    private EditText inputEdit;

    /**
     * hint and text pre-fill the editor. Only the confirm button calls back, so closing the dialog
     * any other way leaves the profile unchanged.
     */
    private void showInputDialog(String hint, String text, int titleRes, final TextInputCallback callback){
        View input = getLayoutInflater().inflate(R.layout.dialog_input_text, (ViewGroup)findViewById(R.id.dialog_input_root));
        inputEdit = (EditText)input.findViewById(R.id.dialog_input_edit);
        inputEdit.setHint(hint);
        inputEdit.setText(text);
        new AlertDialog.Builder(context).setTitle(titleRes).setView(input)
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onTextEntered(inputEdit.getText().toString());
                    }
                })
                .show();
    }


    /**
     * Fills one row of the shared item layout: its R.id.text child gets the title and its
     * R.id.description child gets the description.
     */
    private void setupItem(View item, String title, String desc, OnClickListener clickListener){
        ((TextView)item.findViewById(R.id.text)).setText(title);
      ((TextView)item.findViewById(R.id.description)).setText(desc);
        item.setOnClickListener(clickListener);
    }


}
