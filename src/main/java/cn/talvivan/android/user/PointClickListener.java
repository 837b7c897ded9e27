package cn.talvivan.android.user;

import android.content.Intent;
import android.view.View;

/**
 * The points of MeFragment: opens the coins page (points and how to earn them).
 */
class PointClickListener implements View.OnClickListener {
    private final MeFragment host;

    PointClickListener(MeFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.startActivity(new Intent(host.getActivity(), MyCoinsActivity.class));
    }
}
