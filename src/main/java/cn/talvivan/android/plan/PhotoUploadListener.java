package cn.talvivan.android.plan;

import com.qiniu.android.http.ResponseInfo;

import org.json.JSONObject;

import cn.talvivan.android.R;
import cn.talvivan.callback.UploadCallback;
import cn.talvivan.util.CommonUtils;

/**
 * One of the plan's new photos is up: its address goes into the photo slot its tag names (0, 1,
 * 2); once every photo is ready the plan is published. A failed upload stops the publishing.
 */
class PhotoUploadListener implements UploadCallback {
    private final CreatePlanSecondActivity host;

    PhotoUploadListener(CreatePlanSecondActivity host) {
        this.host = host;
    }

    @Override
    public void onComplete(String key, ResponseInfo info, JSONObject response, String extra) {
        if (key == null) {
            host.hideLoading();
            CommonUtils.showToast(host, R.string.upload_image_failed);
            return;
        }
        String url = "http://download.example/" + key;
        int slot = Integer.parseInt(extra);
        if (slot == 0) {
            host.plan.setImage1(url);
        } else if (slot == 1) {
            host.plan.setImage2(url);
        } else {
            host.plan.setImage3(url);
        }
        host.uploadedCount++;
        if (host.uploadedCount == host.selectedImages.size()) {
            host.hideLoading();
            host.saveFormToPlan();
            host.submitPlan();
        }
    }
}
