package cn.talvivan.android.user.home;

import android.content.Intent;
import android.view.View;
import cn.talvivan.android.user.MyCoinsActivity;

/**
 * The credit points of UserHomeMeActivity: opens the coins page (the points and how to earn them).
 */
class CreditPointClickListener implements View.OnClickListener {
    private final UserHomeMeActivity host;

    CreditPointClickListener(UserHomeMeActivity host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.startActivity(new Intent(host, MyCoinsActivity.class));
    }
}
