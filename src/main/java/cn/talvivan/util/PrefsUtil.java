/*
 * Provides typed static accessors over two private SharedPreferences files, one for user data and
 * one for system data, picked by the User or System part of each method name. Every write opens an
 * editor, applies one change and calls commit(), which writes to disk synchronously on the calling
 * thread; the boolean it returns is ignored. Reads fall back to fixed defaults when a key is
 * missing. Objects go into the user file as Gson JSON strings and are read back by class.
 */
package cn.talvivan.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.text.TextUtils;

public class PrefsUtil {

    /**
     * Both getters look the file up by name on every call. The platform caches SharedPreferences
     * per name, so repeated calls share one in-memory map.
     */
    private static SharedPreferences getUserPrefs(Context context) {
        return context.getSharedPreferences(PREFS_USER, Context.MODE_PRIVATE);
    }

    private static SharedPreferences getSystemPrefs(Context context) {
        return context.getSharedPreferences(PREFS_SYS, Context.MODE_PRIVATE);
    }

    /**
     * Wipes every key in the user file, including objects saved with putUserObject. The system
     * file is untouched.
     */
    public static void clearUserPrefs(Context context) {
        SharedPreferences prefs = getUserPrefs(context);
        Editor editor = prefs.edit();
        editor.clear();
        editor.commit();
    }

    public static void removeUserPref(Context context, String key) {
        SharedPreferences prefs = getUserPrefs(context);
        Editor editor = prefs.edit();
        editor.remove(key);
        editor.commit();
    }

    public static void putUserString(Context context, String k, String v) {
        SharedPreferences prefs = getUserPrefs(context);
        Editor editor = prefs.edit();
        editor.putString(k, v);
        editor.commit();
    }

    public static void putUserInt(Context context, String k, int i) {
        SharedPreferences prefs = getUserPrefs(context);
        Editor editor = prefs.edit();
        editor.putInt(k, i);
        editor.commit();
    }

    public static void putUserBoolean(Context context, String k, boolean j) {
        SharedPreferences prefs = getUserPrefs(context);
        Editor editor = prefs.edit();
        editor.putBoolean(k, j);
        editor.commit();
    }
    public static void putSystemBoolean(Context context, String k, boolean j) {
        SharedPreferences prefs = getSystemPrefs(context);
        Editor editor = prefs.edit();
        editor.putBoolean(k, j);
        editor.commit();
    }

    /**
     * A missing string gives null here but "" from getSystemString, so callers of the two need
     * different empty checks.
     */
    public static String getUserString(Context context, String key) {
        return getUserPrefs(context).getString(key, null);
    }

    /**
     * -1 is the missing-value result for ints and longs in both files, so a stored -1 cannot be
     * told apart from an absent key.
     */
    public static int getUserInt(Context context, String key) {
        return getUserPrefs(context).getInt(key, -1);
    }
    /**
     * Booleans in both files read as false when the key is absent.
     */
    public static boolean getUserBoolean(Context context, String key) {
        return getUserPrefs(context).getBoolean(key, false);
    }
    public static boolean getSystemBoolean(Context context, String key) {
        return getSystemPrefs(context).getBoolean(key, false);
    }
    public static void putSystemString(Context context, String key, String v) {
        SharedPreferences prefs = getSystemPrefs(context);
        Editor editor = prefs.edit();
        editor.putString(key, v);
        editor.commit();
    }

    public static void putSystemInt(Context context, String key, int i) {
        SharedPreferences prefs = getSystemPrefs(context);
        Editor editor = prefs.edit();
        editor.putInt(key, i);
        editor.commit();
    }

    public static String getSystemString(Context context, String key) {
        return getSystemPrefs(context).getString(key, "");
    }

    public static int getSystemInt(Context context, String key) {
        return getSystemPrefs(context).getInt(key, -1);
    }

    public static void putUserLong(Context context, String key, long value) {
        SharedPreferences prefs = getUserPrefs(context);
        Editor editor = prefs.edit();
        editor.putLong(key, value);
        editor.commit();
    }

    public static void putSystemLong(Context context, String key, long value) {
        SharedPreferences prefs = getSystemPrefs(context);
        Editor editor = prefs.edit();
        editor.putLong(key, value);
        editor.commit();
    }

    public static long getUserLong(Context context, String key) {
        return getUserPrefs(context).getLong(key, -1);
    }

    public static long getSystemLong(Context context, String key) {
        return getSystemPrefs(context).getLong(key, -1);
    }

    /**
     * Gson.toJson serializes value's fields. A null value is stored as the text "null", which
     * getUserObject turns back into null.
     */
    public static void putUserObject(Context context, String key, Object value) {
        putUserString(context, key, new com.google.gson.Gson().toJson(value));
    }

    /**
     * Deletes the key through removeUserPref, after which getUserObject returns null for it.
     */
    public static void removeUserObject(Context context, String key) {
        removeUserPref(context, key);
    }

    /**
     * Returns null both when the key is missing and when it holds an empty string. Otherwise the
     * result comes from Gson.fromJson with the given class, and callers must cast it.
     */
    public static Object getUserObject(Context context, String key, Class domain) {
        String json = getUserPrefs(context).getString(key, "");
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return new com.google.gson.Gson().fromJson(json, domain);
    }

    /**
     * The two file names are fixed strings. Changing either would leave values saved earlier in a
     * file that is no longer read.
     */
    private static final String PREFS_USER = "talvivan_user_prefs";

    private static final String PREFS_SYS = "talvivan_system_prefs";

}
