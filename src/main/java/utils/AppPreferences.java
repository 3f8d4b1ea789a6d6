/*
 * Wraps the context's default SharedPreferences. putInt writes synchronously with commit, so the
 * value is on disk when the call returns, and getInt falls back to the given default.
 */
package utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The app's SharedPreferences; a value put is stored at once.
 */
public class AppPreferences {

    private SharedPreferences preferences;

    public AppPreferences(Context context) {
        this.preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public void putInt(String key, int value) {
        preferences.edit().putInt(key, value).commit();
    }

    public int getInt(String key, int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }
}
