/*
 * Stand-in for the Netease face-check SDK (com.netease.nis.alivedetected, not served here), used by
 * its AliveDetectUtils: where the images of a check are uploaded.
 */
package com.netease.nis.alivedetected.entity;

public class GetConfigResponse {

    public static class NosConfig {
        public String bucketName;
        public ImageData avatarData;
        public ImageData[] checkImageDatas;
    }

    public static class ImageData {
        public String xNosToken;
        public String objectName;
    }
}
