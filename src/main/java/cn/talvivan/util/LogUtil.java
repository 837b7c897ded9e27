package cn.talvivan.util;

import android.util.Log;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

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

	public static void e(String tag, String msg, Throwable tr) {
		Log.e(tag, String.valueOf(msg), tr);
	}

	/** A debug line. */
	public static void log(String msg) {
		Log.d(TAG, String.valueOf(msg));
	}

	public static void log(String tag, String msg) {
		Log.d(tag, String.valueOf(msg));
	}

	public static void info(String msg) {
		Log.i(TAG, String.valueOf(msg));
	}

	public static void info(String tag, String msg) {
		Log.i(tag, String.valueOf(msg));
	}

	public static void verbose(String tag, String msg) {
		Log.v(tag, String.valueOf(msg));
	}

	/** A JSON object, indented, under tag. */
	public static void json(String tag, JSONObject json) {
		if (json == null) {
			Log.d(tag, "null");
			return;
		}
		try {
			printLong(tag, json.toString(2));
		} catch (JSONException e) {
			Log.d(tag, json.toString());
		}
	}

	/** A message longer than logcat keeps in one line, in pieces. */
	public static void printLong(String tag, String msg) {
		String text = String.valueOf(msg);
		for (int i = 0; i < text.length(); i += 3000) {
			Log.d(tag, text.substring(i, Math.min(text.length(), i + 3000)));
		}
		if (text.length() == 0) {
			Log.d(tag, text);
		}
	}

	/** Each string of a list on its own line. */
	public static void printList(List<String> list) {
		if (list == null) {
			Log.d(TAG, "null");
			return;
		}
		for (int i = 0; i < list.size(); i++) {
			Log.d(TAG, i + ": " + list.get(i));
		}
	}

	/** A debug line under tag. */
	public static void d(String tag, String msg) {
		Log.d(tag, String.valueOf(msg));
	}
}
