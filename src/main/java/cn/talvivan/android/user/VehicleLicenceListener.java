package cn.talvivan.android.user;

import android.view.View;

import cn.talvivan.callback.ViewClickListener;

/**
 * A tap on the photo of the vehicle licence: the picture to come fills slot 2 of the car form.
 */
class VehicleLicenceListener implements ViewClickListener {
    private final AuthCarActivity host;

    VehicleLicenceListener(AuthCarActivity host) {
        this.host = host;
    }

    @Override
    public void onViewClick(View view) {
        host.currentPicIndex = 2;
    }
}
