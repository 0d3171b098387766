/*
 * Holds a theme icon path, read once from TextHelper.lookupPair when the class loads.
 */
package theme;

import app.util4.TextHelper;

/**
 * 随主题切换的图标（assets 里的路径）。
 */
public class ThemeResources {
    public static final String theme_level_custom = TextHelper.lookupPair("", "");
}
