/*
 * Stores, per key, the time in milliseconds of the last record in one preferences file; init()
 * must run first, or every call does nothing and isWithin reports false.
 */
package record;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.concurrent.TimeUnit;

/**
 * 记录某件事最后一次发生的时间（如弹窗已显示），用来判断一段时间内是否做过。
 */
public class OnceRecordManager {

    public static final String PREFS_NAME = "once_records";

    public static SharedPreferences prefs;

    public static void init(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static void record(String key) {
        if (prefs != null) {
            prefs.edit().putLong(key, System.currentTimeMillis()).apply();
        }
    }

    public static void markShown(String key) {
        record(key);
    }

    /**
     * 最近 amount 个 unit 内是否记录过 key
     */
    public static boolean isWithin(TimeUnit unit, long amount, String key) {
        if (prefs == null || !prefs.contains(key)) {
            return false;
        }
        long last = prefs.getLong(key, 0L);
        // Example: HOURS and 24 allow 86,400,000 ms, so a record 10 hours old returns true and one
        // 25 hours old false; a time later than now also counts as within.
        return System.currentTimeMillis() - last <= unit.toMillis(amount);
    }

    public static boolean hasRecordWithin(TimeUnit unit, long amount, String key) {
        return isWithin(unit, amount, key);
    }

    public static void clear(String key) {
        if (prefs != null) {
            prefs.edit().remove(key).apply();
        }
    }
}
