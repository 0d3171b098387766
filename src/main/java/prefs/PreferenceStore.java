/*
 * Reads and writes strings and booleans in the same preferences file as app.prefs.PreferenceStore,
 * so keys written through either class are visible to both.
 */
package prefs;

import android.content.Context;
import android.content.SharedPreferences;

import app.core.MainApplication;

/**
 * 偏好设置的读写，与 {@link app.prefs.PreferenceStore} 存在同一个文件里
 */
public class PreferenceStore {

    public static PreferenceStore instance = null;
    public final SharedPreferences prefs;

    public PreferenceStore(Context context) {
        prefs = context.getSharedPreferences(app.prefs.PreferenceStore.prefsName, Context.MODE_PRIVATE);
    }

    public static PreferenceStore getInstance() {
        if (instance == null) {
            // Built lazily from the application context on first use.
            instance = new PreferenceStore(MainApplication.getApp());
        }
        return instance;
    }

    public String getString(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    public void putString(String key, String value) {
        // apply() writes to disk asynchronously, but a later get on this same object already sees
        // the new value.
        prefs.edit().putString(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }
}
