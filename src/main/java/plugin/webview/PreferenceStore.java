/*
 * Base of the app's preference stores: one private SharedPreferences file, opened lazily from the
 * application context, with typed put/get helpers that write through apply().
 */
package plugin.webview;

import android.content.Context;
import android.content.SharedPreferences;

import com.netease.basiclib.app.AppConfig;

/**
 * Subclasses get only the protected helpers below; each helper opens the file itself, so no setup
 * call is needed first.
 */
public abstract class PreferenceStore {

    /**
     * Every subclass uses this one file name, so keys from different stores share one file and
     * must not collide.
     */
    private static final String PREF_NAME = "ldzww_preferences";

    protected SharedPreferences preferences;

    /**
     * Opens the file once and keeps it. If the application context isn't set yet, preferences
     * stays null and the open is tried again on the next call.
     */
    protected void loadPreferences() {
        if (preferences == null && AppConfig.getContext() != null) {
            preferences = AppConfig.getContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        }
    }

    /**
     * When no context is available, writes are dropped silently and reads return the default
     * value, or null from getString.
     */
    protected void putBoolean(String key, boolean value) {
        loadPreferences();
        if (preferences != null) {
            // apply() updates the in-memory values at once and writes to disk in the background,
            // so a read right after a put sees the new value.
            preferences.edit().putBoolean(key, value).apply();
        }
    }

    protected boolean getBoolean(String key, boolean defValue) {
        loadPreferences();
        return preferences != null ? preferences.getBoolean(key, defValue) : defValue;
    }

    protected void putString(String key, String value) {
        loadPreferences();
        if (preferences != null) {
            preferences.edit().putString(key, value).apply();
        }
    }

    protected String getString(String key) {
        loadPreferences();
        return preferences != null ? preferences.getString(key, null) : null;
    }

    protected void putInt(String key, int value) {
        loadPreferences();
        if (preferences != null) {
            preferences.edit().putInt(key, value).apply();
        }
    }

    protected int getInt(String key, int defValue) {
        loadPreferences();
        return preferences != null ? preferences.getInt(key, defValue) : defValue;
    }

    protected void putLong(String key, long value) {
        loadPreferences();
        if (preferences != null) {
            preferences.edit().putLong(key, value).apply();
        }
    }

    protected long getLong(String key, long defValue) {
        loadPreferences();
        return preferences != null ? preferences.getLong(key, defValue) : defValue;
    }
}
