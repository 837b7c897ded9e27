package cn.talvivan.android.user;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;

import cn.talvivan.util.CommonUtils;

/**
 * A touch on a form's scrolling area hides the keyboard; the area still scrolls.
 */
class ScrollTouchListener implements View.OnTouchListener {

    private final Activity activity;

    ScrollTouchListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        CommonUtils.hideKeyboard(activity);
        return false;
    }
}
