package cn.talvivan.android.user;

import android.content.Intent;
import android.view.View;

/**
 * "Please contact us" under the bill: opens the about page with the ways to reach the team.
 */
class ContactClickListener implements View.OnClickListener {
    private final MyBillActivity host;

    ContactClickListener(MyBillActivity host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.startActivity(new Intent(host, AboutUsActivity.class));
    }
}
