package cn.talvivan.android.plan;

import cn.talvivan.callback.UploadCallback;
import cn.talvivan.util.CommonUtils;

import com.qiniu.android.http.ResponseInfo;

import org.json.JSONObject;

/**
 * One photo of the paid-plan wizard went up (extra is its place, 0 to 2): its address becomes
 * that photo of the plan, and once every photo is up the plan is published. A failed upload
 * stops the publishing with a message.
 */
class PlanImageUploadCallback implements UploadCallback {
    private static final String FILE_HOST = "http://files.example/";

    private final CreateCommercialFourthActivity host;

    PlanImageUploadCallback(CreateCommercialFourthActivity host) {
        this.host = host;
    }

    @Override
    public void onComplete(String key, ResponseInfo info, JSONObject response, String extra) {
        if (key == null) {
            host.hideLoading();
            CommonUtils.showToast(host, "图片上传失败，请重试");
            return;
        }
        String url = FILE_HOST + key;
        int index = Integer.parseInt(extra);
        if (index == 0) {
            host.plan.setImage1(url);
        } else if (index == 1) {
            host.plan.setImage2(url);
        } else {
            host.plan.setImage3(url);
        }
        host.uploadedCount++;
        if (host.uploadedCount == host.imageItems.size()) {
            host.hideLoading();
            host.saveDraft();
            host.publishPlan();
        }
    }
}
