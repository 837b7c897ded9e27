/*
 * Base for typed SharedPreferences wrappers: a subclass names its file through getPreferences, and
 * the constructor caches that instance for every get and put helper. Every put writes one key and
 * commits synchronously.
 */
package cn.talvivan.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

public abstract class BasePrefs {
    protected Context context;
    protected SharedPreferences preferences;

    protected abstract SharedPreferences getPreferences();

    public BasePrefs(Context context) {
        this.context = context;
        // Calls the subclass override before the subclass constructor body runs, so the override
        // may rely only on context, which is assigned on the line above.
        this.preferences = getPreferences();
    }

    protected int getInt(String key, int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }

    @SuppressLint("CommitPrefEdits")
    protected void putInt(String key, int value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(key, value);

        // commit blocks until the write is stored, so the value is persisted by the time the put
        // method returns.
        editor.commit();
    }

    protected String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    @SuppressLint("CommitPrefEdits")
    protected void putString(String key, String value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, value);

        editor.commit();
    }

    /**
     * 长整型以字符串形式存储，解析失败时返回默认值
     */
    protected long getLong(String key, Long defaultValue) {
        String valueString = getString(key, null);
        if (valueString == null) {
            return defaultValue;
        } else {
            try {
                return Long.parseLong(valueString);
            } catch (Exception e) {
                e.printStackTrace();
                return defaultValue;
            }
        }
    }

    protected void putLong(String key, Long value) {
        // Stores the decimal text; a null value becomes the text 'null', which getLong cannot
        // parse, so it returns its default.
        putString(key, value + "");
    }

    @SuppressLint("CommitPrefEdits")
    protected void putBoolean(String key, boolean value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(key, value);

        editor.commit();
    }

    protected boolean getBoolean(String key, boolean value) {
        return preferences.getBoolean(key, value);
    }
}
