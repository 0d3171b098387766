/*
 * Stand-in for the Netease NOS upload SDK (com.netease.cloud.nos.yidun, not served here), used by
 * the face-check SDK's AliveDetectUtils: no network, so every upload fails at once.
 */
package com.netease.cloud.nos.yidun.core;

import android.content.Context;

import com.netease.nis.alivedetected.util.UploadCallback;

import java.io.File;

public class WanAccelerator {
    public static AcceleratorConf conf;

    public static void setConf(AcceleratorConf conf) {
        WanAccelerator.conf = conf;
    }

    public static UploadTaskExecutor putFileByHttps(Context context, File file, Object fileParam, String uploadContext,
                                                    WanNOSObject object, UploadCallback callback) {
        callback.onFailure(-1, "no network");
        return new UploadTaskExecutor();
    }
}
