/*
 * Holds the settings that Logan reads straight from its package-private fields, filled in through
 * Builder. Builder sets fields on one instance created along with it, and build returns that same
 * instance. Setter calls made after build therefore still change the config that was returned.
 */
package com.networkbench.agent.impl.logtrack;

/**
 * 日志埋点的配置：缓存目录、日志目录、加密的 key 和 iv、单个文件上限、SD 卡最少剩余空间
 */
public class LoganConfig {
    String cachePath;
    String path;
    byte[] encryptKey16;
    byte[] encryptIv16;
    /**
     * Narrowed to int when Logan passes it to the handler.
     */
    long maxFile;
    /**
     * A value of zero or less turns off the free-space check in Logan.write.
     */
    long minSDCard;

    public static final class Builder {
        private final LoganConfig config = new LoganConfig();

        public Builder setCachePath(String cachePath) {
            config.cachePath = cachePath;
            return this;
        }

        public Builder setPath(String path) {
            config.path = path;
            return this;
        }

        public Builder setEncryptKey16(byte[] encryptKey16) {
            config.encryptKey16 = encryptKey16;
            return this;
        }

        public Builder setEncryptIV16(byte[] encryptIv16) {
            config.encryptIv16 = encryptIv16;
            return this;
        }

        public Builder setMaxFile(long maxFile) {
            config.maxFile = maxFile;
            return this;
        }

        public Builder setMinSDCard(long minSDCard) {
            config.minSDCard = minSDCard;
            return this;
        }

        public LoganConfig build() {
            return config;
        }
    }
}
