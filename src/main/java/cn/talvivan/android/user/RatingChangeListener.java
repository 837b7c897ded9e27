package cn.talvivan.android.user;

import android.widget.RatingBar;

/**
 * The star rating of the evaluation changed.
 */
class RatingChangeListener implements RatingBar.OnRatingBarChangeListener {
    private final UserAddEvalActivity host;

    RatingChangeListener(UserAddEvalActivity host) {
        this.host = host;
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        host.onRatingChanged(rating);
    }
}
