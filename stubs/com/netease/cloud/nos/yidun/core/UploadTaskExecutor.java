/*
 * Stand-in for the Netease NOS upload SDK (com.netease.cloud.nos.yidun, not served here), used by
 * the face-check SDK's AliveDetectUtils: a started upload.
 */
package com.netease.cloud.nos.yidun.core;

public class UploadTaskExecutor {
}
