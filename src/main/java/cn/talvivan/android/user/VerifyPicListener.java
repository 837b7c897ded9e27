package cn.talvivan.android.user;

import android.view.View;

import cn.talvivan.callback.ViewClickListener;

/**
 * A tap on the photo of the driving licence: the picture to come fills slot 0 of the car form.
 */
class VerifyPicListener implements ViewClickListener {
    private final AuthCarActivity host;

    VerifyPicListener(AuthCarActivity host) {
        this.host = host;
    }

    @Override
    public void onViewClick(View view) {
        host.currentPicIndex = 0;
    }
}
