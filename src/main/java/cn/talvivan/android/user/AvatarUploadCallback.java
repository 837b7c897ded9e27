package cn.talvivan.android.user;

import com.qiniu.android.http.ResponseInfo;
import org.json.JSONObject;

/**
 * The end of EditUserInfoActivity's avatar upload: hands the stored avatar's address (null when the upload failed) to the activity.
 */
class AvatarUploadCallback implements cn.talvivan.callback.UploadCallback {
    private final EditUserInfoActivity host;

    AvatarUploadCallback(EditUserInfoActivity host) {
        this.host = host;
    }

    /** Where the file store serves uploaded files from. */
    static final String FILE_HOST = "http://cdn.example/";

    @Override
    public void onComplete(String key, ResponseInfo info, JSONObject response, String extra) {
        host.onAvatarUploaded(key == null ? null : FILE_HOST + key);
    }
}
