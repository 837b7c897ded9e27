package cn.talvivan.android.user;

import android.app.Activity;

/**
 * A touch on the car form's scrolling area hides the keyboard, as on the other forms.
 */
class HideKeyboardTouchListener extends ScrollTouchListener {

    HideKeyboardTouchListener(Activity activity) {
        super(activity);
    }
}
