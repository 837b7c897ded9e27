package cn.talvivan.android.plan;

import android.os.Bundle;
import android.os.Message;

import com.qiniu.android.http.ResponseInfo;

import org.json.JSONObject;

import cn.talvivan.callback.UploadCallback;
import cn.talvivan.util.CommonUtils;

/**
 * Sends the place's new picture to the file store and tells the screen's handler: 0 with the
 * picture's address ("PhotoPath"), 1 when the upload failed, 2 when the picture can't be used.
 */
class RouteItemBackgroundTask implements Runnable {
    private final CreatePlanRouteItemActivity host;

    RouteItemBackgroundTask(CreatePlanRouteItemActivity host) {
        this.host = host;
    }

    @Override
    public void run() {
        if (host.bitmap == null || host.bitmap.isRecycled()) {
            host.handler.sendEmptyMessage(2);
            return;
        }
        CommonUtils.uploadImage(host, host.bitmap, "plan", "route", new UploadCallback() {
            @Override
            public void onComplete(String key, ResponseInfo info, JSONObject response, String extra) {
                if (key == null) {
                    host.handler.sendEmptyMessage(1);
                    return;
                }
                Message message = host.handler.obtainMessage(0);
                Bundle data = new Bundle();
                data.putString("PhotoPath", "http://download.example/" + key);
                message.setData(data);
                host.handler.sendMessage(message);
            }
        });
    }
}
