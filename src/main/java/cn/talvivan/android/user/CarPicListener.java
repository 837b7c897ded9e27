package cn.talvivan.android.user;

import android.view.View;

import cn.talvivan.callback.ViewClickListener;

/**
 * A tap on the photo of the car: the picture to come fills slot 1 of the car form.
 */
class CarPicListener implements ViewClickListener {
    private final AuthCarActivity host;

    CarPicListener(AuthCarActivity host) {
        this.host = host;
    }

    @Override
    public void onViewClick(View view) {
        host.currentPicIndex = 1;
    }
}
