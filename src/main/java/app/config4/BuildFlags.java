/*
 * Computes the environment flags once, when the class loads, by comparing BuildConfig_.getENV()
 * against three looked-up names, along with a flag for disabled logging. If no environment matches
 * while logging is on, the static block throws, so class initialization fails and every access to
 * the class fails with it. The accessors return these fixed values: isPreviewEnv gives the same
 * value as isPrimaryEnv, and isStagingEnv gives the same value as isSecondaryEnv.
 */
package app.config4;

import com.base.common.BuildConfig_;

import app.channel.ChannelInfo;
import app.util4.TextHelper;

public class BuildFlags
{
    public static final boolean isPrimaryEnv = TextHelper.lookupPair("",
            "").equals(BuildConfig_.getENV());
    public static final boolean isSecondaryEnv  = TextHelper.lookupPair("",
                    "").equals(BuildConfig_.getENV());
    public static final boolean isTertiaryEnv  = TextHelper.lookupPair("",
            "").equals(BuildConfig_.getENV());

    // 是否关闭日志模式
    public static final boolean isLogDisabled = !BuildConfig_.getLOG_DEBUG();

    // 未匹配任何已知环境且开启日志时，视为环境配置错误
    static {
        // An unknown environment is accepted only when logging is disabled.
        if (!isPrimaryEnv && !isSecondaryEnv && !isLogDisabled && !isTertiaryEnv) {
            throw new IllegalArgumentException(TextHelper.lookupPair("",
                    "") + BuildConfig_.getENV());
        }
    }

    public static boolean isPrimaryEnv() {
        return isPrimaryEnv;
    }

    public static boolean isSecondaryEnv() {
        return isSecondaryEnv;
    }

    // 正式环境
    public static boolean isPreviewEnv() {
        return isPrimaryEnv;
    }

    // 测试环境
    public static boolean isStagingEnv() {
        return isSecondaryEnv;
    }

    // 是否关闭日志
    public static boolean isLogDisabled() {
        return isLogDisabled;
    }

    public static boolean isUpdateConfigEnabled() {
        // Read on each call, not cached the way the environment flags are.
        return BuildConfig_.isUpdateConfigSwitch();
    }

    public static int getPlatformId() {
        // A suffix of "7" gives 7; a null or non-numeric suffix makes parseInt throw
        // NumberFormatException, which falls back to 10.
        try {
            return Integer.parseInt(ChannelInfo.channelSuffix);
        } catch (NumberFormatException e) {
            return 10;
        }
    }

}
