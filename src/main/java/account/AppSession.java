/*
 * Serves prompt texts and switches read from ConfigCenter through one lazily created shared
 * instance. getInstance reloads responseInfo from the asset config on every call, not only on
 * creation, so holders of the instance see the latest table. Each flag method asks ConfigCenter
 * for a boolean under a key from TextHelper.lookupPair.
 */
package account;

import org.json.JSONObject;

import app.util4.TextHelper;

/**
 * 会话里用到的提示文字与开关，都取自 ConfigCenter 的配置。
 */
public class AppSession {

    public static volatile AppSession instance = null;

    /** 交易服务回复码对应的提示文字 */
    public JSONObject responseInfo;

    public static AppSession getInstance() {
        if (instance == null) {
            instance = new AppSession();
        }
        instance.responseInfo = instance.getAssetConfig();
        return instance;
    }

    /** 提示文字表 */
    public JSONObject getAssetConfig() {
        return ConfigCenter.getInstance().getAssetConfig();
    }

    /** 错误码对应的提示文字 */
    public JSONObject getErrorMessages() {
        // Error codes and response prompts share one table, so this returns the same object as
        // getAssetConfig.
        return getAssetConfig();
    }

    /** 登录后是否回到主页的标签 */
    public boolean shouldShowMainTab() {
        return ConfigCenter.getInstance().configFlag(TextHelper.lookupPair("", ""));
    }

    /** 登录前是否先检查授权 */
    public boolean isAuthCheckEnabled() {
        return ConfigCenter.getInstance().configFlag(TextHelper.lookupPair("", ""));
    }

    /** 是否发送验证码 */
    public boolean isVerificationEnabled() {
        return ConfigCenter.getInstance().configFlag(TextHelper.lookupPair("", ""));
    }
}
