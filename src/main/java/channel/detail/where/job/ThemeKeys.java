/*
 * Icon resource names for the menu on the "Me" page. Each is computed once by
 * TextHelper.lookupPair when the class loads; the menu numbers here skip 1, 4 and 7.
 */
package channel.detail.where.job;

import app.util4.TextHelper;

/**
 * “我的”页菜单图标的资源文件名，取值隐藏
 */
public final class ThemeKeys {

    /**
     * All fields are static final, so each lookup result stays fixed for the life of the process.
     */
    public static final String theme_system_customer_service = TextHelper.lookupPair("", "");
    public static final String theme_system_event_centor = TextHelper.lookupPair("", "");
    public static final String theme_system_menu2 = TextHelper.lookupPair("", "");
    public static final String theme_system_menu3 = TextHelper.lookupPair("", "");
    public static final String theme_system_menu5 = TextHelper.lookupPair("", "");
    public static final String theme_system_menu6 = TextHelper.lookupPair("", "");
    public static final String theme_system_menu8 = TextHelper.lookupPair("", "");
    public static final String theme_system_menu9 = TextHelper.lookupPair("", "");
}
