package com.base.common;

/**
 * 系统设置：应用图标、关于页图标与文字
 */
public class SystemSettingConfig {

    public int appIconResId;
    public int aboutIconId;
    public String aboutWe;
    public String aboutWeInfo;
    public String privacyAgreement;
    public String serveAgreement;
    public String appRecommend;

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

    public String getPrivacyAgreement() {
        return privacyAgreement;
    }

    public String getServeAgreement() {
        return serveAgreement;
    }

    public String getAppRecommend() {
        return appRecommend;
    }
}
