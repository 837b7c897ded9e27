package cn.talvivan.android.user;

import cn.talvivan.util.CommonUtils;

import com.qiniu.android.http.ResponseInfo;

import org.json.JSONObject;

/**
 * The guide form's photo is uploaded: its URL goes with the note to the review; a failed upload
 * stops there.
 */
class AuthUploadCallback implements cn.talvivan.callback.UploadCallback {
    private final AuthGuideActivity host;

    AuthUploadCallback(AuthGuideActivity host) {
        this.host = host;
    }

    @Override
    public void onComplete(String key, ResponseInfo info, JSONObject response, String extra) {
        if (key == null) {
            host.dismissProgress();
            CommonUtils.showToast(host, "图片上传失败，请重试");
            return;
        }
        host.photoUrl = "http://files.example/" + key;
        host.submitAuthNote();
    }
}
