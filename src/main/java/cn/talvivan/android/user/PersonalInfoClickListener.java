package cn.talvivan.android.user;

import android.content.Intent;
import android.view.View;

/**
 * The personal info row of MeFragment: opens the profile editor.
 */
class PersonalInfoClickListener implements View.OnClickListener {
    private final MeFragment host;

    PersonalInfoClickListener(MeFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.startActivity(new Intent(host.getActivity(), EditUserInfoActivity.class));
    }
}
