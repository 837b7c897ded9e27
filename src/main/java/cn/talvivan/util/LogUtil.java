package cn.talvivan.util;

import android.util.Log;

/**
 * The app's log, under its own tag unless a tag is given.
 */
public class LogUtil {

	public static final String TAG = "Talvivan";

	public static void e(String msg) {
		Log.e(TAG, String.valueOf(msg));
	}

	public static void e(String tag, String msg) {
		Log.e(tag, String.valueOf(msg));
	}
}
