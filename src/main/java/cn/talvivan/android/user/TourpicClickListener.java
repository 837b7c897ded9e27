package cn.talvivan.android.user;

import android.view.View;

/**
 * The tour pictures row of MeFragment: lists the user's photos.
 */
class TourpicClickListener implements View.OnClickListener {
    private final MeFragment host;

    TourpicClickListener(MeFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        UserSingleFragmentActivity.start(host.getActivity(), UserSingleFragmentActivity.TYPE_TOUR_PIC_PHOTO, host.getCurrentUser().getUuid());
    }
}
