package cn.talvivan.android.user.home;

import android.view.View;
import cn.talvivan.util.TalvivanUtil;

/**
 * A tap on UserHomeMeActivity's avatar: shows the avatar full size.
 */
class RecommendLoadCallback implements View.OnClickListener {
    private final UserHomeMeActivity host;

    RecommendLoadCallback(UserHomeMeActivity host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        TalvivanUtil.showSingleImage(host, host.user.getAvatarUrl());
    }
}
