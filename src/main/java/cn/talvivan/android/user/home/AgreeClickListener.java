package cn.talvivan.android.user.home;

import android.content.Intent;
import android.view.View;
import cn.talvivan.android.user.EditUserInfoActivity;

/**
 * The "edit" text of UserHomeMeActivity's own header: opens the profile editor.
 */
class AgreeClickListener implements View.OnClickListener {
    private final UserHomeMeActivity host;

    AgreeClickListener(UserHomeMeActivity host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.startActivity(new Intent(host, EditUserInfoActivity.class));
    }
}
