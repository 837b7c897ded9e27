package cn.talvivan.android.user;

import android.view.View;

import cn.talvivan.util.TalvivanUtil;

/**
 * A tap on the guide form's photo: the camera takes a new one into a fresh file, which the form
 * reads back when the picture is taken.
 */
class PickImageListener implements View.OnClickListener {
    private final AuthGuideActivity host;

    PickImageListener(AuthGuideActivity host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.photoUri = TalvivanUtil.takePhoto(host);
    }
}
