package cn.talvivan.android.user;

import android.text.TextUtils;
import android.view.View;

import cn.talvivan.util.TalvivanUtil;

/**
 * While the car form is locked for review, a tap on one of its photos shows the stored picture
 * full size instead of picking a new one.
 */
class PicClickListener implements View.OnClickListener {
    private final AuthCarActivity host;

    PicClickListener(AuthCarActivity host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        String url;
        if (v == host.carVerifyImageView) {
            url = host.carInfo.getVerifyPicUrl();
        } else if (v == host.carPicImageView) {
            url = host.carInfo.getCarPicUrl();
        } else {
            url = host.carInfo.getVehicleLicenceUrl();
        }
        if (!TextUtils.isEmpty(url)) {
            TalvivanUtil.showSingleImage(host, url);
        }
    }
}
