package com.base.common;

/**
 * 系统设置：应用图标、关于页图标与文字
 */
public class SystemSettingConfig {

    public int appIconResId;
    public int aboutIconId;
    public String aboutWe;
    public String aboutWeInfo;

    public int getAppIconResId() {
        return appIconResId;
    }

    public int getAboutIconId() {
        return aboutIconId;
    }

    public String getAboutWe() {
        return aboutWe;
    }

    public String getAboutWeInfo() {
        return aboutWeInfo;
    }
}
