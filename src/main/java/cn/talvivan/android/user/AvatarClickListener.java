package cn.talvivan.android.user;

import android.view.View;

import cn.talvivan.util.FileUtil;
import cn.talvivan.util.TalvivanUtil;

/**
 * A tap on an avatar. On MeFragment it shows the user's avatar full size; on EditUserInfoActivity
 * (image or its label) it offers the camera or the gallery for a new avatar, whose result the
 * activity crops (requests 256 and 257).
 */
class AvatarClickListener implements View.OnClickListener {
    private final MeFragment meHost;
    private final EditUserInfoActivity editHost;

    AvatarClickListener(MeFragment host) {
        this.meHost = host;
        this.editHost = null;
    }

    AvatarClickListener(EditUserInfoActivity host) {
        this.meHost = null;
        this.editHost = host;
    }

    @Override
    public void onClick(View v) {
        if (meHost != null) {
            if (meHost.getCurrentUser() != null) {
                TalvivanUtil.showSingleImage(meHost.getActivity(), meHost.getCurrentUser().getAvatarUrl());
            }
        } else {
            editHost.cameraUri = FileUtil.createPhotoUri();
            TalvivanUtil.showPicturePicker(editHost, editHost.cameraUri);
        }
    }
}
