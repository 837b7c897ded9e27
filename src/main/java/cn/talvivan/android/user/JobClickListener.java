package cn.talvivan.android.user;

import android.content.Intent;
import android.view.View;

/**
 * The job row of EditUserInfoActivity: picks a job, handed back for REQUEST_JOB.
 */
class JobClickListener implements View.OnClickListener {
    private final EditUserInfoActivity host;

    JobClickListener(EditUserInfoActivity host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(host, EditJobActivity.class);
        intent.putExtra(EditJobActivity.EXTRA_INDUSTRY, host.user.getIndustry());
        host.startActivityForResult(intent, EditUserInfoActivity.REQUEST_JOB);
    }
}
