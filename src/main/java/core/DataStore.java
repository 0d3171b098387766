/*
 * Caches lists as JSON strings in a private SharedPreferences file, one entry per key, with Gson
 * converting both ways. The stored JSON carries no element type, so loadList must be given the
 * same element class that was saved.
 */
package core;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import app.core.MainApplication;

/**
 * 列表数据的本地缓存（按 key，如用户名），以 JSON 存在 SharedPreferences 里。
 */
public class DataStore {

    public static final String PREFS_NAME = "data_store";

    public static final DataStore instance = new DataStore();

    public final Gson gson = new Gson();

    public static DataStore getInstance() {
        return instance;
    }

    public interface Callback {
        void onLoaded(Object data);
    }

    public SharedPreferences prefs() {
        // Preferences are looked up through the application on each call, not held in a field.
        return MainApplication.getApp().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public void saveList(String key, List<?> list) {
        // apply() updates the in-memory value at once and writes to disk in the background.
        prefs().edit().putString(key, gson.toJson(list)).apply();
    }

    /**
     * 读出 key 下的列表，元素类型为 clazz；没有缓存时得到空列表
     */
    public <T> void loadList(String key, Class<T> clazz, Callback callback) {
        List<T> list = null;
        String json = prefs().getString(key, null);
        if (json != null) {
            // TypeToken.getParameterized builds List<clazz> at run time, so Gson creates elements
            // of clazz rather than generic maps; malformed JSON makes fromJson throw, and the
            // callback is then not called.
            list = gson.fromJson(json, TypeToken.getParameterized(List.class, clazz).getType());
        }
        // The callback runs on the calling thread before loadList returns, and a missing key or
        // stored JSON null gives an empty list.
        callback.onLoaded(list != null ? list : new ArrayList<T>());
    }
}
