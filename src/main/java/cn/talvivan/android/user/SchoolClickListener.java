package cn.talvivan.android.user;

import android.content.Intent;
import android.view.View;

/**
 * The school row of EditUserInfoActivity: searches a school, handed back for REQUEST_SCHOOL.
 */
class SchoolClickListener implements View.OnClickListener {
    private final EditUserInfoActivity host;

    SchoolClickListener(EditUserInfoActivity host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.startActivityForResult(new Intent(host, EditSchoolActivity.class), EditUserInfoActivity.REQUEST_SCHOOL);
    }
}
