/*
 * Immutable settings: an encryption key readable only through getEncryptKey, a file size limit in
 * megabytes, and a level mask. The LogLevel values are distinct bits, so levelMask can combine
 * several, for example INFO|ERROR = 2|8 = 10.
 */
package com.networkbench.agent.impl.plugin.log;

/**
 * 日志埋点的配置：加密密钥、日志文件大小上限（MB）和要记录的级别
 */
public class ActivityBannerAdapter {
    public final int maxFileSizeMb;
    public final int levelMask;
    private final String encryptKey;

    public enum LogLevel {
        DEBUG(1), INFO(2), WARN(4), ERROR(8);

        private final int mask;

        LogLevel(int mask) {
            this.mask = mask;
        }

        public int getMask() {
            return mask;
        }
    }

    public ActivityBannerAdapter(String encryptKey, int maxFileSizeMb, int levelMask) {
        this.encryptKey = encryptKey;
        this.maxFileSizeMb = maxFileSizeMb;
        this.levelMask = levelMask;
    }

    public String getEncryptKey() {
        return encryptKey;
    }
}
