/*
 * Reply of the config version request: data carries the latest config version string and its
 * download url, and data stays null when nothing fills it.
 */
package card.seat.desperate.direction;

import recording.our.thin.BaseResponse;

/**
 * 配置版本接口的回复：最新配置的版本号与下载地址
 */
public class VersionResponse extends BaseResponse {
    public Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        public String version;
        public String url;

        public String getVersion() {
            return version;
        }

        public String getUrl() {
            return url;
        }
    }
}
