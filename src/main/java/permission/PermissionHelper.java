/*
 * Image picking for a Fragment or an Activity host. showPicker opens a PhotoSelectDialog: the
 * gallery choice starts at once, while the camera choice first requests CAMERA and then runs
 * openCamera. start goes through the fragment whenever one is present. The host forwards
 * permission results to onRequestPermissionsResult and later passes the returned Intent to
 * getImagePath, which reuses the stored cameraIntent.
 */
package permission;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.libs.base.PermissionUtil;

import app.image.ImageUtils;
import ui.photo.PhotoSelectDialog;

/**
 * 选取图片：弹出拍照或相册的选择，拍照前申请相机权限。结果回到调用方的 onActivityResult（相册 3，拍照 4），
 * 拍照的图片在 Android 10 及以上存到 cameraUri，以下存到 cameraPath。
 * 调用方对同一成员用了不同的名字，这些名字都保留。
 */
public class PermissionHelper {

    public Activity activity;
    public Fragment fragment;
    /**
     * One instance serves the helper's whole lifetime, so a result forwarded later reaches the
     * request made in showPicker.
     */
    public PermissionUtil permissionUtil = new PermissionUtil();
    public Intent cameraIntent;
    /**
     * All three aliases are set together, to the same path, in openCamera.
     */
    public String cameraPath, capturePath, cameraFilePath;
    public Uri cameraUri, captureUri;

    public PermissionHelper(Activity activity, Fragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    public void showPicker() {
        new PhotoSelectDialog(activity).setListener(new PhotoSelectDialog.PhotoSelectListener() {
            @Override
            public void onTakePhoto(PhotoSelectDialog dialog, View v) {
                PermissionUtil.PermissionCallback callback = new PermissionUtil.PermissionCallback() {
                    @Override
                    public void onGranted() {
                        openCamera();
                    }

                    // A denial ends the flow: no camera is opened and nothing is reported.
                    @Override
                    public void onDenied() {
                    }
                };
                if (fragment != null) {
                    // Request code 5; the fragment is used as the requester whenever one was
                    // given.
                    permissionUtil.requestPermission(fragment, Manifest.permission.CAMERA, 5, callback);
                } else {
                    permissionUtil.requestPermission(activity, Manifest.permission.CAMERA, 5, callback);
                }
            }

            @Override
            public void onSelectImg(PhotoSelectDialog dialog, View v) {
                // The gallery needs no permission request here and uses request code 3.
                start(ImageUtils.createGalleryIntent(), 3);
            }
        }).show();
    }

    public void openChooser() {
        showPicker();
    }

    public void openPicker() {
        showPicker();
    }

    public void openCamera() {
        // On Android 10 (Q) and later the photo goes to a content Uri; older versions use a
        // temporary file path.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            cameraUri = captureUri = ImageUtils.createOutputUri(activity, "");
            cameraIntent = ImageUtils.createUriIntent(cameraUri);
        } else {
            cameraPath = capturePath = cameraFilePath = ImageUtils.createTempFilePath();
            cameraIntent = ImageUtils.createCameraIntent(activity, cameraPath);
        }
        // Request code 4 marks a camera result for the host's onActivityResult.
        start(cameraIntent, 4);
    }

    public void start(Intent intent, int requestCode) {
        if (fragment != null) {
            // Starting from the fragment delivers the result to the fragment's onActivityResult
            // rather than the activity's.
            fragment.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }

    /** 选取或拍照返回的图片路径 */
    public String getImagePath(Intent data) {
        // Passes the last camera intent so a camera result can be resolved; it stays null if the
        // camera was never opened.
        return ImageUtils.resolveIntentPath(activity, cameraIntent, data);
    }

    public String getFilePath(Intent data) {
        return getImagePath(data);
    }

    public String getPath(Intent data) {
        return getImagePath(data);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Hands the host's permission results to permissionUtil, which was given the callback in
        // showPicker.
        permissionUtil.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public void handlePermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        // This method and the two below are aliases of onRequestPermissionsResult.
        onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public void onPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public void onPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
