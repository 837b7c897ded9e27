package cn.talvivan.callback;

import com.qiniu.android.http.ResponseInfo;

import org.json.JSONObject;

/**
 * The end of an upload to the file store (CommonUtils.uploadImage/uploadFile): key is the stored
 * file's key, null when the upload failed; extra is the tag the caller passed in.
 */
public interface UploadCallback {

	void onComplete(String key, ResponseInfo info, JSONObject response, String extra);
}
