package cn.talvivan.android.controller;

import android.view.View;

import cn.talvivan.android.user.UserSingleFragmentActivity;

/** The tour-wall footer: opens the tour wall of the user whose id the footer holds. */
class TourWallsMoreClickListener implements View.OnClickListener {
    private final FooterController host;

    TourWallsMoreClickListener(FooterController host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        UserSingleFragmentActivity.start(host.context, UserSingleFragmentActivity.TYPE_HIS_TOUR_WALL, host.title);
    }
}
