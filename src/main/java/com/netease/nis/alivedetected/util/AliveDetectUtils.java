/*
 * Static helpers for a face liveness check. They find the front camera, pick a preview size whose
 * aspect ratio matches the view, and turn digit codes into ActionType values. They also save
 * preview frames as rotated, half-size JPEGs and upload those images through the upload
 * accelerator library, using per-image tokens from the config response. uploadActionImage builds
 * the upload object and hands it to uploadFile, which returns the executor stored in
 * actionUploadTask. saveYuvAsJpeg relies on findFrontCameraId for its rotation. Asset copying,
 * Base64 reading and JPEG saving catch their exceptions and log them, so callers get null or
 * nothing back rather than an exception.
 */
package com.netease.nis.alivedetected.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.netease.cloud.nos.yidun.core.AcceleratorConf;
import com.netease.cloud.nos.yidun.core.UploadTaskExecutor;
import com.netease.cloud.nos.yidun.core.WanAccelerator;
import com.netease.cloud.nos.yidun.core.WanNOSObject;
import com.netease.nis.alivedetected.ActionType;
import com.netease.nis.alivedetected.entity.GetConfigResponse;
import com.netease.nis.basesdk.HttpUtil;
import com.netease.nis.basesdk.Logger;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.Collections;
import java.util.List;

public class AliveDetectUtils {

    public static long startTimeMillis, endTimeMillis;
    public static boolean isRecording;

    /**
     * actionUploadTask holds the executor from the latest uploadActionImage call that had a
     * config, and each such call replaces it.
     */
    public static UploadTaskExecutor avatarUploadTask, actionUploadTask;

    /**
     * Walks camera ids from 0 upward and returns the first front-facing one, or -1 when the device
     * has none.
     */
    public static int findFrontCameraId() {
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, cameraInfo);
            if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Sorts the caller's list in place, largest area first, then keeps the size whose width/height
     * ratio is nearest the target, accepting only differences under 0.2. In portrait the view's
     * sides are swapped before the comparison. Returns null only for a null or empty list, because
     * otherwise the height fallback always picks something.
     */
    public static Camera.Size chooseOptimalPreviewSize(List<Camera.Size> choices, boolean portrait, int mPreviewWidth, int mPreviewHeight) {
        if (choices == null) {
            return null;
        }
        //按从高到低顺序排列
        Collections.sort(choices, (lhs, rhs) -> rhs.width * rhs.height - lhs.width * lhs.height);

        for (Camera.Size size : choices) {
            Logger.d("CameraPreview", "camera support size width:" + size.width + " height:" + size.height);
        }
        //选取宽高比和view一致的最大预览尺寸
        double mTargetAspectRatio = portrait ? (double) mPreviewHeight / mPreviewWidth :
                (double) mPreviewWidth / mPreviewHeight;
        // Used only by the height fallback; in portrait the view's width is compared against each
        // size's height, for the same reason the ratio is swapped.
        int targetHeight = portrait ? mPreviewWidth : mPreviewHeight;
        Camera.Size mMaxPreviewSize = null;
        // 0.2 is both the acceptance limit and the running best; a later size must beat it
        // strictly, so among equal ratios the larger size, met first, is kept.
        double minDiff = 0.2;
        double ratioDiff;
        for (Camera.Size choice : choices) {
            ratioDiff = (double) choice.width / choice.height - mTargetAspectRatio;
            // Because of the sort, the first exact match is also the largest exactly matching
            // size, so the loop can stop there.
            if (Math.abs(ratioDiff) == 0) {
                mMaxPreviewSize = choice;
                break;
            }
            if (Math.abs(ratioDiff) < minDiff) {
                mMaxPreviewSize = choice;
                minDiff = Math.abs(ratioDiff);
            }
        }

        // no close aspect ratio: fall back to the size whose height is nearest
        if (mMaxPreviewSize == null) {
            minDiff = Double.MAX_VALUE;
            for (Camera.Size size : choices) {
                // Strict < keeps the earlier, larger size on ties. Example: with a target height
                // of 1080, sizes of height 1080 win over 1088 and 1072.
                if (Math.abs(size.height - targetHeight) < minDiff) {
                    mMaxPreviewSize = size;
                    minDiff = Math.abs(size.height - targetHeight);
                }
            }
        }
        return mMaxPreviewSize;
    }

    /**
     * Maps the single-digit strings "0" to "6" onto ActionType, including the error and passed
     * states that parseActionTypes never produces; any other string, null included, gives null.
     */
    public static ActionType parseActionType(String actionType) {
        if ("0".equals(actionType)) {
            return ActionType.ACTION_STRAIGHT_AHEAD;
        } else if ("1".equals(actionType)) {
            return ActionType.ACTION_TURN_HEAD_TO_RIGHT;
        } else if ("2".equals(actionType)) {
            return ActionType.ACTION_TURN_HEAD_TO_LEFT;
        } else if ("3".equals(actionType)) {
            return ActionType.ACTION_OPEN_MOUTH;
        } else if ("4".equals(actionType)) {
            return ActionType.ACTION_BLINK_EYES;
        } else if ("5".equals(actionType)) {
            return ActionType.ACTION_ERROR;
        } else if ("6".equals(actionType)) {
            return ActionType.ACTION_PASSED;
        }
        return null;
    }

    /**
     * Allocates one slot per character, so the array length equals the string length; only '0' to
     * '4' are mapped, and any other character leaves null in its slot. Example: "031x" gives
     * STRAIGHT_AHEAD, OPEN_MOUTH, TURN_HEAD_TO_RIGHT, null. Empty or null input returns null
     * rather than an empty array.
     */
    public static ActionType[] parseActionTypes(String actionTypes) {
        if (TextUtils.isEmpty(actionTypes)) {
            return null;
        }
        ActionType[] mActionTypes = new ActionType[actionTypes.length()];
        for (int i = 0; i < actionTypes.length(); i++) {
            if (actionTypes.charAt(i) == '0') {
                mActionTypes[i] = ActionType.ACTION_STRAIGHT_AHEAD;
            } else if (actionTypes.charAt(i) == '1') {
                mActionTypes[i] = ActionType.ACTION_TURN_HEAD_TO_RIGHT;
            } else if (actionTypes.charAt(i) == '2') {
                mActionTypes[i] = ActionType.ACTION_TURN_HEAD_TO_LEFT;
            } else if (actionTypes.charAt(i) == '3') {
                mActionTypes[i] = ActionType.ACTION_OPEN_MOUTH;
            } else if (actionTypes.charAt(i) == '4') {
                mActionTypes[i] = ActionType.ACTION_BLINK_EYES;
            }
        }
        return mActionTypes;
    }

    /**
     * Reads ro.secure through the hidden SystemProperties.get by reflection. If reflection fails,
     * the stack trace is printed and the check falls through to the file probe. Returns true when
     * the property is "0" or when any listed su path exists, stopping at the first one found.
     */
    public static boolean isDeviceRooted() {
        String buildTags = null;
        try {
            Class systemPropsClass = Class.forName("android.os.SystemProperties");
            Method method = systemPropsClass.getMethod("get", String.class);
            Object object = method.invoke(null, "ro.secure");
            if (object != null) {
                buildTags = (String) object;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // ro.secure=0 means the system runs without the usual root restrictions
        if (buildTags != null && "0".equals(buildTags)) {
            return true;
        }
        String[] paths = new String[]{"/sbin/su", "/system/bin/su", "/system/xbin/su", "/data/local/xbin/su", "/data/local/bin/su", "/system/sd/xbin/su", "/system/bin/failsafe/su", "/data/local/su"};
        boolean result = false;
        for (String path : paths) {
            File file = new File(path);
            if (file.exists()) {
                result = true;
                break;
            }
        }
        return result;
    }

    /**
     * Recurses over the asset tree. A path whose listing is non-empty is treated as a directory:
     * it is created with mkdirs and each child is copied the same way. A path with an empty
     * listing is treated as a file and streamed across in 1 KB chunks. A failure on an entry ends
     * that entry's copy and is only logged.
     */
    public static void copyAssetsDir(Context context, String assetsFilePath, String destFilePath) {
        try {
            String[] fileList = context.getAssets().list(assetsFilePath);
            if (fileList.length > 0) {
                File fileDir = new File(destFilePath);
                if (!fileDir.exists()) {
                    fileDir.mkdirs();
                }

                for (String fileName : fileList) {
                    AliveDetectUtils.copyAssetsDir(context, assetsFilePath + File.separator + fileName, destFilePath + File.separator + fileName);
                }
            } else {
                InputStream is = context.getAssets().open(assetsFilePath);
                FileOutputStream fos = new FileOutputStream(destFilePath);
                byte[] buffer = new byte[1024];
                int byteCount;
                while ((byteCount = is.read(buffer)) != -1) {
                    fos.write(buffer, 0, byteCount);
                }
                fos.flush();
                is.close();
                fos.close();
            }
        } catch (Exception e) {
            Logger.e("AliveDetector", "复制文件失败:" + Log.getStackTraceString(e));
        }
    }

    /**
     * Index 0 selects the avatar's token and object name, and index n above 0 selects
     * checkImageDatas[n-1], so action images are numbered from 1. Example: actionIndex 2 uses
     * checkImageDatas[1]. The host argument becomes uploadFile's local file path. With a null
     * nosConfig nothing is uploaded, the callback is not called, and actionUploadTask is left
     * unchanged.
     */
    public static void uploadActionImage(Context context, String host, GetConfigResponse.NosConfig nosConfig, int actionIndex, HttpUtil.ResponseCallBack cb) {
        WanNOSObject aliveCheckObject = new WanNOSObject();
        String token;
        if (null != nosConfig) {
            aliveCheckObject.setNosBucketName(nosConfig.bucketName);
            Logger.d("AliveDetector", "actionIndex:" + actionIndex);
            if (actionIndex == 0) {
                token = nosConfig.avatarData.xNosToken;
                aliveCheckObject.setNosObjectName(nosConfig.avatarData.objectName);
            } else {
                actionIndex--;
                token = nosConfig.checkImageDatas[actionIndex].xNosToken;
                aliveCheckObject.setNosObjectName(nosConfig.checkImageDatas[actionIndex].objectName);
            }
            actionUploadTask = AliveDetectUtils.uploadFile(context.getApplicationContext(), aliveCheckObject, token, host, cb);
        }
    }

    /**
     * Sets a JPEG content type and the token on the object. Before each upload it installs an
     * accelerator configuration through the static setConf: 2 chunk retries, values of 5000 for
     * the connect, LBS connect and socket timeouts, 32 KB chunks and a monitor thread. Results
     * reach cb through an UploadCallback wrapper.
     */
    public static UploadTaskExecutor uploadFile(Context context, WanNOSObject wanNOSObject, String token, String file, HttpUtil.ResponseCallBack cb) {
        wanNOSObject.setContentType("image/jpeg");
        wanNOSObject.setUploadToken(token);
        File uploadFile = new File(file);
        AcceleratorConf cf = new AcceleratorConf();
        cf.setChunkRetryCount(2);
        cf.setConnectionTimeout(5000);
        cf.setLbsConnectionTimeout(5000);
        cf.setSoTimeout(5000);
        cf.setChunkSize(32 * 1024);
        cf.setMonitorThread(true);
        WanAccelerator.setConf(cf);
        return WanAccelerator.putFileByHttps(context, uploadFile, uploadFile.getAbsoluteFile(), null, wanNOSObject, new UploadCallback(cb));
    }

    /**
     * Sizes the buffer from available() and reads it in one call. NO_CLOSE is the only flag and
     * NO_WRAP is absent, so the Base64 text contains line breaks. Returns null for an empty path
     * or any exception, which is logged.
     */
    public static String fileToBase64(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        String base64;
        FileInputStream inputFile = null;
        try {
            inputFile = new FileInputStream(path);
            byte[] buffer = new byte[inputFile.available()];
            inputFile.read(buffer);
            base64 = Base64.encodeToString(buffer, Base64.NO_CLOSE);
        } catch (Exception e) {
            Logger.e(Log.getStackTraceString(e));
            base64 = null;
        } finally {
            if (inputFile != null) {
                try {
                    inputFile.close();
                } catch (IOException e) {
                    Logger.e(Log.getStackTraceString(e));
                }
            }
        }
        return base64;
    }

    /**
     * Converts a preview frame in two passes. The YUV data is compressed to a quality-70 JPEG and
     * decoded back to a Bitmap. That Bitmap is rotated by the front camera's orientation, halved,
     * and written to filePath as a quality-70 JPEG. width and height must match the frame in data.
     * Exceptions are logged, so a missing output file is the only visible sign of failure.
     */
    public static void saveYuvAsJpeg(Camera.Parameters cameraParams, byte[] data, int width, int height, String filePath) {
        try {
            YuvImage image = new YuvImage(data, cameraParams.getPreviewFormat(), width, height, null);
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            image.compressToJpeg(new Rect(0, 0, width, height), 70, stream);
            Bitmap bmp = BitmapFactory.decodeByteArray(stream.toByteArray(), 0, stream.toByteArray().length);
            stream.close();

            Matrix matrix = new Matrix();
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(AliveDetectUtils.findFrontCameraId(), info);
            matrix.preRotate(info.orientation);
            matrix.postScale(0.5f, 0.5f);
            // createBitmap sizes the result to the transformed bounds. Example: a 640x480 frame at
            // orientation 270 becomes 480x640, then 240x320 after the 0.5 scale.
            bmp = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, true);
            File file = new File(filePath);
            FileOutputStream os;
            try {
                os = new FileOutputStream(file);
                bmp.compress(Bitmap.CompressFormat.JPEG, 70, os);
                os.flush();
                os.close();
            } catch (FileNotFoundException e) {
                Logger.e(Log.getStackTraceString(e));
            } catch (IOException e) {
                Logger.e(Log.getStackTraceString(e));
            }
            bmp.recycle();
        } catch (Exception e) {
            Logger.e(Log.getStackTraceString(e));
        }
    }

    /**
     * Emits the lowest byte first. Masking with 0xFF keeps each part in 0 to 255 even though >>
     * carries the sign. Example: 0x0100A8C0 gives 192.168.0.1.
     */
    public static String ipToString(int address) {
        return (address & 0xFF) + "." + ((address >> 8) & 0xFF) + "." + ((address >> 16) & 0xFF) + "." + ((address >> 24) & 0xFF);
    }

}
