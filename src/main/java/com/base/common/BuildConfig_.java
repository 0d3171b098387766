package com.base.common;

/**
 * 构建时确定的配置。推送与统计的 key 不随代码提供，为空。
 */
public class BuildConfig_ {
    public static final String APPLICATION_ID = "hyh.ph.bn";
    public static final int VERSION_CODE = 1;
    public static final String VERSION_NAME = "1.0";
    // 运行环境：prd 为正式环境
    public static final String ENV = "prd";
    public static final boolean LOG_DEBUG = false;
    // 启动时检查远程配置的更新
    public static final boolean UPDATE_CONFIG_SWITCH = true;
    public static final String JPUSH_KEY = "";
    public static final String UMENG_APPKEY = "";

    public static final String APPNAME = "hyh";
    public static final String APKNAME = APPNAME + ".apk";
    // 外部存储中的目录名
    public static final String FILENAME = APPNAME;
    // 真实账户与模拟账户登录名的前缀
    public static final String prefix_real_account = "real";
    public static final String prefix_demo_account = "demo";

    public static String getApplicationId() {
        return APPLICATION_ID;
    }

    public static int getVersionCode() {
        return VERSION_CODE;
    }

    public static String getVersionName() {
        return VERSION_NAME;
    }

    public static String getENV() {
        return ENV;
    }

    public static boolean getLOG_DEBUG() {
        return LOG_DEBUG;
    }

    public static boolean isUpdateConfigSwitch() {
        return UPDATE_CONFIG_SWITCH;
    }

    public static String getGetJpushKey() {
        return JPUSH_KEY;
    }

    public static String getUmeng_appkey() {
        return UMENG_APPKEY;
    }
}
