/*
 * Stand-in for the Netease NOS upload SDK (com.netease.cloud.nos.yidun, not served here), used by
 * the face-check SDK's AliveDetectUtils: the object to upload.
 */
package com.netease.cloud.nos.yidun.core;

public class WanNOSObject {
    public String nosBucketName;
    public String nosObjectName;
    public String contentType;
    public String uploadToken;

    public void setNosBucketName(String nosBucketName) {
        this.nosBucketName = nosBucketName;
    }

    public void setNosObjectName(String nosObjectName) {
        this.nosObjectName = nosObjectName;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setUploadToken(String uploadToken) {
        this.uploadToken = uploadToken;
    }
}
