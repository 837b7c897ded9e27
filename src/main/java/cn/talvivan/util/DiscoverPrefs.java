/*
 * Stores a single discoverable flag through the inherited BasePrefs put and get helpers, backed by
 * the app's default SharedPreferences rather than a named file.
 */
package cn.talvivan.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class DiscoverPrefs extends BasePrefs {

    public DiscoverPrefs(Context context) {
        super(context);
    }

    @Override
    protected SharedPreferences getPreferences() {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    private static final String PREF_IS_DISCOVERABLE = "is_discoverable";

    public void setDiscoverable(boolean isDiscoverable) {
        putBoolean(PREF_IS_DISCOVERABLE, isDiscoverable);
    }

    public boolean isDiscoverable() {
        // Returns true until setDiscoverable has stored a value, so an unset flag counts as
        // discoverable.
        return getBoolean(PREF_IS_DISCOVERABLE, true);
    }

}
