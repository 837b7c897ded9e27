package cn.talvivan.android.user;

import android.content.Intent;
import android.view.View;

/**
 * The living place row of EditUserInfoActivity: picks province and city; the pick comes back through TalvivanApp.pendingLivingPlace (read in onResume).
 */
class LivingPlaceClickListener implements View.OnClickListener {
    private final EditUserInfoActivity host;

    LivingPlaceClickListener(EditUserInfoActivity host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.edited = true;
        host.startActivity(new Intent(host, UserLivingProvinceActivity.class));
    }
}
