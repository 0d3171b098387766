/*
 * Keeps the settings and state for a splash ad cached on disk, as one lazily created shared
 * instance. The constructor reads an optional config object from ConfigCenter that can override
 * the load switch, auto-open flag, interval and cooldown minutes. It then turns display off if
 * loading is disabled or the cooldown is still running. recordShown saves the current time in
 * GTConfig, and isInCooldown measures against it. getCacheFile maps sourceUrl to a file in a cache
 * subfolder. openAd starts OffNecessaryActivity only when every gate passes and that file exists.
 */
package splash;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.base.common.GTConfig;

import app.core.MainApplication;

import java.io.File;

import large.junior.object.presence.OffNecessaryActivity;

import love.sufficient.suffer.RecentlyPlantActivity;

import app.log2.Logger2;

import org.json.JSONObject;

import account.ConfigCenter;

import app.util4.TextHelper;

public class SplashCache {

    /**
     * A fixed subfolder of the app cache directory, which getCacheFile creates on demand.
     */
    public final File getCacheDir2() {
        File cacheDir = MainApplication.getApp().getCacheDir();
        String sub = TextHelper.lookupPair("", "");
        return new File(cacheDir, sub);
    }

    public interface Listener {
    }

    /**
     * Used as the log tag for cooldown and auto-open messages.
     */
    public static final String cacheKey = TextHelper.lookupPair("", "");

    public boolean enabled = true;        // 本地是否允许显示
    public boolean shouldShow = false;     // 是否有广告可显示
    public String sourceUrl;
    public File cacheFile;
    /**
     * When the config sets this false, the constructor also clears enabled.
     */
    public boolean loadEnabled = true;
    public boolean autoOpen = false;          // 是否自动打开
    public long intervalMillis = 3000;
    public long limitMinutes = 0L;           // 限制间隔时间（分钟）内只显示一次，0表示无限制

    public String adName;
    public String adUrl;
    public SplashCache.Listener listener;

    public static SplashCache instance;

    public SplashCache() {
        // The opt* calls fall back to their defaults, so a missing object or key leaves the field
        // initialisers in effect.
        JSONObject cacheConfig = ConfigCenter.getInstance().config.optJSONObject(TextHelper.lookupPair("", ""));
        if (cacheConfig != null) {
            loadEnabled = cacheConfig.optBoolean(TextHelper.lookupPair("", ""), true);
            autoOpen = cacheConfig.optBoolean(TextHelper.lookupPair("", ""), false);
            intervalMillis = cacheConfig.optLong(TextHelper.lookupPair("", ""), 3000L);
            limitMinutes = cacheConfig.optLong(TextHelper.lookupPair("", ""), 0L);
        }

        if (!loadEnabled) {
            enabled = false;
            Logger2.infoWithTag(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""));
        }

        // 限制时间内已显示过，则不再显示
        if (isInCooldown()) {
            enabled = false;
        }
    }

    /**
     * The instance is built on the first call; the second null check inside the lock stops two
     * racing threads from each building one.
     */
    public static SplashCache getInstance() {
        if (instance == null) {
            synchronized (SplashCache.class) {
                if (instance == null) {
                    instance = new SplashCache();
                }
            }
        }
        return instance;
    }

    public long getIntervalMillis() {
        return intervalMillis;
    }

    public void recordShown() {
        // Stores wall-clock milliseconds under the key that isInCooldown reads.
        GTConfig.instance().setLongValue(TextHelper.lookupPair("", ""), System.currentTimeMillis());
    }

    public final boolean isInCooldown() {
        long time = System.currentTimeMillis();
        // The default of -1 means "never shown" and fails the lastTime > 0 test.
        long lastTime = GTConfig.instance().getLongValue(TextHelper.lookupPair("", ""), -1L);
        if (lastTime > 0 && limitMinutes > 0) {
            // The absolute value still counts the gap if the clock moved backwards. With
            // limitMinutes 30 the limit is 1,800,000 ms, so a showing 10 minutes ago (600,000 ms)
            // returns true.
            long interval = Math.abs(time - lastTime);
            if (interval < limitMinutes * 60 * 1000) {
                Logger2.infoWithTag(cacheKey, TextHelper.lookupPair("", "") + limitMinutes + TextHelper.lookupPair("", ""));
                return true;
            }
        }
        return false;
    }

    /**
     * The result is memoised, so later changes to sourceUrl have no effect while cacheFile is
     * non-null.
     */
    public File getCacheFile() {
        if (cacheFile == null) {
            File cacheDir = getCacheDir2();
            if (!cacheDir.exists()) {
                cacheDir.mkdirs();
            }
            int index;
            // The separator must sit past index 0, and the substring keeps that separator at the
            // start of the file name.
            if (!TextUtils.isEmpty(sourceUrl) && (index = sourceUrl.lastIndexOf(TextHelper.lookupPair("", ""))) > 0) {
                String fileName = sourceUrl.substring(index);
                cacheFile = new File(cacheDir, fileName);
            } else {
                // With an empty URL or no usable separator, every ad shares one fixed file name.
                cacheFile = new File(cacheDir, TextHelper.lookupPair("", ""));
            }
        }
        return cacheFile;
    }

    public void openAd(Activity activity) {
        if (!autoOpen) {
            Logger2.infoWithTag(cacheKey, TextHelper.lookupPair("", ""));
            return;
        }

        // The cooldown is checked again here because time has passed since construction.
        if (isInCooldown()) {
            return;
        }

        if (!(activity instanceof RecentlyPlantActivity)) {
            return;
        }
        if (shouldShow) {
            // Reads the cacheFile field rather than calling getCacheFile, so nothing opens unless
            // that method ran earlier.
            if (cacheFile != null && cacheFile.exists()) {
                Intent intent = new Intent(activity, OffNecessaryActivity.class);
                intent.putExtra(TextHelper.lookupPair("", ""), true);
                activity.startActivity(intent);
            }
        }
    }

    public boolean isShowing() {
        return shouldShow;
    }

    public void setListener(SplashCache.Listener listener) {
        this.listener = listener;
    }
}
