package cn.talvivan.android.user;

import android.view.View;

/**
 * A tap on the evaluated user's avatar or name opens that user's home page.
 */
class AvatarClickListener2 implements View.OnClickListener {
    private final UserAddEvalActivity host;

    AvatarClickListener2(UserAddEvalActivity host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        if (host.user != null && host.user.getUuid() != null) {
            UserHomeActivity.startWithUuid(host, host.user.getUuid());
        }
    }
}
