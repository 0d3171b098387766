/*
 * Shared-preferences wrapper exposed as a singleton. getInstance binds the preferences file the
 * first time it gets a context, and later calls reuse it. Reads return an empty string when a key
 * is missing, and writes are applied asynchronously.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import app.util4.TextHelper;

import com.google.gson.Gson;

/**
 * 偏好设置
 */
public class PreferenceStore {
    public static PreferenceStore instance = new PreferenceStore();
    public static final String keyOne = TextHelper.lookupPair("", "");
    public static final String keyTwo = TextHelper.lookupPair("", "");
    public static final String prefsName = TextHelper.lookupPair("", "");
    public SharedPreferences prefs = null;
    public Gson gson = null;

    public PreferenceStore() {
        this.gson = new Gson();
        this.prefs = null;
    }

    public static PreferenceStore getInstance(Context context) {
        if (instance==null){
            PreferenceStore.instance = new PreferenceStore();
        }
        // Once prefs is set, the context passed to later calls is not used.
        if (instance.prefs==null){
            instance.initPrefs(context);
        }
        return instance;

    }
    /**
     * 获取偏好存储
     */
    public String getString(String key) {
        return prefs.getString(key, "");
    }

    /**
     * 保存偏好存储
     */
    public void putString2(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    /**
     * 获取偏好
     */
    public SharedPreferences initPrefs(Context context) {

        // Mode 0 is Context.MODE_PRIVATE. The result is also kept in prefs for getString and
        // putString2.
        return this.prefs = context.getSharedPreferences(prefsName, 0);
    }
}
