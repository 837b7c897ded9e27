package cn.talvivan.customui.imagepicker.util;

import android.content.Context;

import cn.talvivan.util.CommonUtils;

/** The picker's short message: the app's toast. */
public class ToastHelper {

    public static void show(Context context, String text) {
        CommonUtils.showToast(context, text);
    }
}
