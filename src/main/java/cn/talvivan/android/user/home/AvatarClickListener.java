package cn.talvivan.android.user.home;

import android.view.View;
import cn.talvivan.util.TalvivanUtil;

/**
 * A tap on the avatar of UserHomeProActivityV4: shows it full size.
 */
class AvatarClickListener implements View.OnClickListener {
    private final UserHomeProActivityV4 host;

    AvatarClickListener(UserHomeProActivityV4 host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        TalvivanUtil.showSingleImage(host, host.user.getAvatarUrl());
    }
}
