package cn.talvivan.android.user.home;

import android.content.Intent;
import android.view.View;
import cn.talvivan.android.user.EditUserInfoActivity;

/**
 * The "edit" of UserHomeMeActivity's base header: opens the profile editor.
 */
class EditClickListener implements View.OnClickListener {
    private final UserHomeMeActivity host;

    EditClickListener(UserHomeMeActivity host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.startActivity(new Intent(host, EditUserInfoActivity.class));
    }
}
