/*
 * Builds the scan launch Intent. createScanIntent targets captureActivity and adds
 * orientationLocked, which defaults to true, under the ORIENTATION_LOCKED key.
 */
package scan;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * 扫码的参数：由哪个界面扫码、是否锁定屏幕方向
 */
public class BarcodeScanOptions {

    public static final String ORIENTATION_LOCKED = "orientation_locked";

    public boolean orientationLocked = true;
    public Class<? extends Activity> captureActivity;

    public void setOrientationLocked(boolean locked) {
        this.orientationLocked = locked;
    }

    public void setCaptureActivity(Class<? extends Activity> activity) {
        this.captureActivity = activity;
    }

    /**
     * Nothing here gives captureActivity a default. Set it through setCaptureActivity or the field
     * before this runs.
     */
    public Intent createScanIntent(Context context) {
        return new Intent(context, captureActivity).putExtra(ORIENTATION_LOCKED, orientationLocked);
    }
}
