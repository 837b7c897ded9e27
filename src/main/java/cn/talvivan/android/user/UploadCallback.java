package cn.talvivan.android.user;

import cn.talvivan.customui.album.AlbumImage;
import cn.talvivan.util.CommonUtils;

import com.qiniu.android.http.ResponseInfo;

import org.json.JSONObject;

import java.util.List;

/**
 * One photo of the car form is uploaded (its slot index comes back as the tag): its URL is kept,
 * and once every photo is up the form is sent. A failed upload stops the submit.
 */
class UploadCallback implements cn.talvivan.callback.UploadCallback {
    private final AuthCarActivity host;
    private final List<AlbumImage> pendingImages;

    UploadCallback(AuthCarActivity host, List<AlbumImage> pendingImages) {
        this.host = host;
        this.pendingImages = pendingImages;
    }

    @Override
    public void onComplete(String key, ResponseInfo info, JSONObject response, String extra) {
        if (key == null) {
            host.dismissProgress();
            CommonUtils.showToast(host, "图片上传失败，请重试");
            return;
        }
        String url = "http://files.example/" + key;
        int index = Integer.parseInt(extra);
        if (index == 0) {
            host.uploadedPicUrl = url;
        } else if (index == 1) {
            host.uploadedPlanUrl = url;
        } else if (index == 2) {
            host.uploadedLicenceUrl = url;
        }
        host.pendingUploads++;
        if (host.pendingUploads == pendingImages.size()) {
            host.submitCarInfo();
        }
    }
}
