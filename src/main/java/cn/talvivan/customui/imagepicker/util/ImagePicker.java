package cn.talvivan.customui.imagepicker.util;

import android.content.Context;

import cn.talvivan.util.TalvivanUtil;

/**
 * The photo picker's set-up, made by each screen that picks pictures before it shows any: the
 * image loader the photo wall and the previews draw with.
 */
public class ImagePicker {

    public static void init(Context context) {
        TalvivanUtil.init(context.getApplicationContext());
    }
}
