/*
 * Reads a boolean flag from GTConfig, giving false when absent.
 */
package prefs;

import com.base.common.GTConfig;

/**
 * 本地保存的开关标记，未保存过的为 false
 */
public class FlagStore {

    public static boolean isSet(String key) {
        return GTConfig.instance().getBooleanValue(key, false);
    }
}
