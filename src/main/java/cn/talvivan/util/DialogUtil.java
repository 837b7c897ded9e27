package cn.talvivan.util;

import android.app.Activity;

import cn.talvivan.android.BaseActivity;

/** What a page does with the screen's dialogs and keyboard as it comes back into view. */
public class DialogUtil {

    /** The page is back in view: a keyboard left open by the screen before it goes. */
    public static void onActivityResume(Activity activity) {
        CommonUtils.hideKeyboard(activity);
    }

    /** The page is back in view: the screen's loading dialog, if it still shows, goes. */
    public static void dismissDialog(Activity activity) {
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).dismissProgress();
        }
    }
}
