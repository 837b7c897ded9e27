package cn.talvivan.android.plan;

import android.view.MotionEvent;
import android.view.View;

import cn.talvivan.util.CommonUtils;

/** A touch on the finish screen's scroll view hides the keyboard and scrolls on. */
class ScrollTouchListener implements View.OnTouchListener {
    private final CreatePlanFinishActivity host;

    ScrollTouchListener(CreatePlanFinishActivity host) {
        this.host = host;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        CommonUtils.hideKeyboard(host);
        return false;
    }
}
