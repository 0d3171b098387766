/*
 * Config counts as ready only when ConfigCenter's config is non-null with length above zero.
 */
package env;

import account.ConfigCenter;

/**
 * 远程配置是否已经取到
 */
public class ConfigState {

    public static boolean isConfigReady() {
        ConfigCenter center = ConfigCenter.getInstance();
        return center.config != null && center.config.length() > 0;
    }
}
