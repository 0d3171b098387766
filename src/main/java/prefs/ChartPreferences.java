/*
 * Keeps chart settings in one shared instance: load() reads night mode and K-line type from a
 * per-user preferences file, while screenMode lives only in memory. Until load() runs, preferences
 * is null and save() writes nothing.
 */
package prefs;

import android.content.Context;
import android.content.SharedPreferences;

import config.ChartConfig;

/**
 * 图表页设置：夜间模式、K线类型按用户存储；横竖屏只在本次运行中记住
 */
public class ChartPreferences {

    public static ChartPreferences instance;

    public static ChartPreferences getInstance() {
        if (instance == null) {
            instance = new ChartPreferences();
        }
        return instance;
    }

    public SharedPreferences preferences;
    // 1 竖屏，2 横屏
    public int screenMode = 1;
    public boolean nightMode = true;
    public int kLineType = ChartConfig.defaultType;

    public void load(Context context, String userName) {
        // Each user gets a separate file, e.g. user a1 reads chart_a1.
        preferences = context.getSharedPreferences("chart_" + userName, Context.MODE_PRIVATE);
        nightMode = preferences.getBoolean("night_mode", true);
        kLineType = preferences.getInt("kline_type", ChartConfig.defaultType);
    }

    public boolean isPortrait() {
        // Any value other than 2 counts as portrait, including the default 1.
        return screenMode != 2;
    }

    public boolean isNightMode() {
        return nightMode;
    }

    public void setNightMode(boolean nightMode) {
        this.nightMode = nightMode;
        save();
    }

    public void setKLineType(int type) {
        // Only changes memory; the value reaches the file on the next save().
        kLineType = type;
    }

    public void save() {
        if (preferences != null) {
            preferences.edit().putBoolean("night_mode", nightMode).putInt("kline_type", kLineType).apply();
        }
    }
}
