/*
 * Runs sign-up as a chain of dialogs hosted by one activity: a welcome dialog shown on creation,
 * two user-info dialogs, a verification-code dialog and a wait dialog, all created once in
 * initDialogs. The dialogs move between steps by calling this activity's public show and hide
 * methods. For the avatar, an image result is decoded, compressed and saved to the image directory
 * on a background task, then opened in a square cropper. The cropped bitmap is handed to both info
 * dialogs. photoUri is shared state: dialogs set it before a result arrives, and the loader
 * overwrites it with the saved copy.
 */
package cn.talvivan.android.user;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import com.soundcloud.android.crop.Crop;

import cn.talvivan.android.R;
import cn.talvivan.android.user.dialog.FillInfoDialog;
import cn.talvivan.android.user.dialog.MoreInfoDialog;
import cn.talvivan.android.user.dialog.RegisterPhoneDialog;
import cn.talvivan.android.user.dialog.RegisterVerifyCodeDialog;
import cn.talvivan.android.user.dialog.RegisterWelcomeDialog;
import cn.talvivan.util.BaseAsyncTask;
import cn.talvivan.util.BitmapUtil;
import cn.talvivan.util.CommonUtils;
import cn.talvivan.util.FileUtil;
import cn.talvivan.util.LogUtil;

import java.io.File;

import eu.siacs.conversations.ui.BaseLoginActivity;

/**
 * 注册Activity
 */
public class RegisterActivity extends BaseLoginActivity {

    private Dialog startupDialog;//开屏页
    private FillInfoDialog fillInfoDialog;//填写用户信息页1
    private MoreInfoDialog moreInfoDialog;//填写用户信息页2
    private RegisterVerifyCodeDialog tipDialog;//弹出提示页面

    /**
     * Held in a field so the background task's onPostResult can dismiss the dialog that loadPhoto
     * opened.
     */
    private ProgressDialog progressDialog;
    private RegisterPhoneDialog waitDialog;

    /**
     * Null until a dialog calls setPhotoUri or loadPhoto saves a compressed copy; request 256
     * reads it, so it must be set before that request starts.
     */
    private Uri photoUri = null;

    /**
     * Called by the register dialogs once the new user is stored: signs the user's chat account
     * in.
     */
    public void onUserLogin() {
        getAccount();
    }

    /**
     * Left empty: this activity does no work when the base class reports the service ready.
     */
    @Override
    public void onServiceReady() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        // Must run before the show call below, because startupDialog is null until initDialogs
        // assigns it.
        initDialogs();

        //显示开启框
        startupDialog.show();
    }

    //init the dialogs
    private void initDialogs() {
        startupDialog = new RegisterWelcomeDialog(this);
        fillInfoDialog = new FillInfoDialog(this);
        moreInfoDialog = new MoreInfoDialog(this);
        tipDialog = new RegisterVerifyCodeDialog(context, RegisterVerifyCodeDialog.TYPE_REGISTER);
        waitDialog = new RegisterPhoneDialog(context);
    }

    /**
     * The isFinishing guard below skips the call once the activity is finishing, so a late call
     * from a dialog does not open a window on a closing activity.
     */
    public void showMoreInfoDialog() {
        if (!isFinishing()) {
            moreInfoDialog.show();
        }
    }

    public void showWaitDialog() {
        if (!isFinishing()) {
            waitDialog.show();
        }
    }

    public void hideWaitDialog() {
        if (!isFinishing()) {
            waitDialog.hide();
        }
    }

    //弹出TipDialog
    public void showTipDialogWithText(String title, String content) {
        if (!isFinishing()) {
            // The dialog is shown first and then filled, reusing its phone and token setters for
            // the title and content.
            tipDialog.show();
            tipDialog.setPhone(title);
            tipDialog.setToken(content);
        }
    }

    public void showTipDialog() {
        if (!isFinishing()) {
            tipDialog.show();
        }
    }

    public void hideTipDialog() {
        if (!isFinishing()) {
            tipDialog.hide();
        }
    }

    //填写用户信息 弹出与清除
    public void hideFillInfoDialog() {
        if (!isFinishing()) {
            fillInfoDialog.hide();
        }
    }

    public void showFillInfoDialog() {
        if (!isFinishing()) {
            fillInfoDialog.show();
        }
    }

    public Uri getPhotoUri() {
        return photoUri;
    }

    public void setPhotoUri(Uri uri) {
        photoUri = uri;
    }


    //从相册或相机获取图片
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 257 takes the image URI from the result intent, request 256 uses the stored
        // photoUri, and the crop request and 259 are routed on. A cancelled 257 or 256 result does
        // nothing.
        if (requestCode == 257) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    loadPhoto(data.getData());
                } else {
                    // An OK result that carries no intent means no image came back.
                    CommonUtils.showToastRes(getApplicationContext(), R.string.no_photo_chosen);
                }
            }
        } else if (requestCode == 256) {
            if (resultCode == Activity.RESULT_OK) {
                if (photoUri == null) {
                    CommonUtils.showToast(this.getApplicationContext(), "null error");
                } else {
                    loadPhoto(photoUri);
                }
            }
        } else if (requestCode == Crop.REQUEST_CROP) {
            // Passed on for every result code; handleCropResult decides between output, error and
            // cancel.
            handleCropResult(resultCode, data);
        } else if (requestCode == 259) {
            // 259 is the request code SelectCityActivity.start uses, so a city chosen there
            // reaches the more-info dialog.
            if (moreInfoDialog != null) {
                moreInfoDialog.onActivityResult(requestCode, resultCode, data);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    //加载并处理图片后进行裁剪
    private void loadPhoto(final Uri uri) {
        // A null URI does nothing, and no progress dialog is opened.
        if (uri != null) {
            progressDialog = CommonUtils.showProgressDialog(this, R.string.loading, 3);
            new BaseAsyncTask() {
                @Override
                protected String doInBackground(Integer[] params) {
                    return computeInBackground(params);
                }

                @Override
                protected void onPostExecute(String o) {
                    onPostResult(o);
                }

                @Override
                protected String computeInBackground(Integer... params) {
                    //利用BitmapUtil给图片做一小段处理
                    Bitmap orignBitmap = new BitmapUtil(context).decode(uri);
                    // If loading fails, photoUri keeps its previous value, and onPostResult does
                    // not start the cropper.
                    if (orignBitmap != null && !orignBitmap.isRecycled()) {
                        // The compressed copy is written to a file and then recycled, so only the
                        // file is kept. photoUri now points at that file, and the non-null string
                        // tells onPostResult that loading worked.
                        Bitmap bitmap1 = BitmapUtil.compress(orignBitmap);
                        File target = BitmapUtil.saveToFile(FileUtil.getImageDir(), bitmap1);
                        bitmap1.recycle();
                        photoUri = Uri.fromFile(target);
                        return photoUri.toString();
                    }
                    return null;
                }

                //计算完成后 进行裁剪
                @Override
                protected void onPostResult(String s) {
                    super.onPostResult(s);
                    try {
                        // Any exception thrown while dismissing is swallowed so that the crop step
                        // below still runs.
                        progressDialog.dismiss();
                    } catch (Exception e) {//TODO 对应什么样的异常
                    }
                    if (s != null) {
                        // Crops the saved compressed file rather than the URI originally passed
                        // in.
                        cropPhoto(photoUri);
                    }
                }
            }.execute(new Integer[]{0});
        }
    }

    //利用Crop控件完成编辑
    private void cropPhoto(Uri source) {
        // The output always goes to the same cache file, so each crop overwrites the last one.
        Uri uri = Uri.fromFile(new File(getCacheDir(), "cropped"));
        // The result comes back through onActivityResult with Crop.REQUEST_CROP.
        Crop.of(source, uri).asSquare().start(this);
    }

    //处理裁剪结果
    private void handleCropResult(int resultCode, Intent data) {
        // A result without an intent is ignored, whatever its code.
        if (data != null) {
            if (resultCode == Activity.RESULT_OK) {

                Uri uri = Crop.getOutput(data);
                LogUtil.log("" + uri);

                Bitmap bitmap = new BitmapUtil(context).decode(uri);
                // The avatar is applied only while the first info dialog is open, and the same
                // bitmap goes to both dialogs.
                if (bitmap != null && fillInfoDialog.isShowing()) {
                    fillInfoDialog.setAvatarBitmap(bitmap);
                    moreInfoDialog.setAvatar(bitmap);
                }
            } else {
                // Only a crop error shows a toast; a cancelled crop is silent.
                if (resultCode == Crop.RESULT_ERROR) {
                    Toast.makeText(this, Crop.getError(data).getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }


}
