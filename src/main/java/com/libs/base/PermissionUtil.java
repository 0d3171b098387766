/*
 * Opens a system permission settings screen picked by device brand, trying brand-specific
 * activities in turn and falling back to the app's details settings page when a launch throws. It
 * also requests runtime permissions, storing one request code and one callback per instance. The
 * host Activity or Fragment must forward its permission results to onRequestPermissionsResult,
 * which compares the code and calls back.
 */
package com.libs.base;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import strings.StringTable;

public class PermissionUtil {

    private static void gotoHuaweiPermission(Context context) {
        try {
            Intent intent = new Intent();
            // setFlags replaces any earlier flags; NEW_TASK lets a non-Activity context start the
            // screen.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ComponentName comp = new ComponentName(StringTable.decode("", ""),
                    StringTable.decode("", ""));
            intent.setComponent(comp);
            context.startActivity(intent);
        } catch (Exception e) {
            context.startActivity(getAppDetailSettingIntent(context));
        }
    }

    private static void gotoMeizuPermission(Context context) {
        try {
            Intent intent = new Intent(StringTable.decode("", ""));
            intent.addCategory(StringTable.decode("", ""));
            intent.putExtra(StringTable.decode("", ""), context.getPackageName());
            context.startActivity(intent);
        } catch (Exception e) {
            context.startActivity(getAppDetailSettingIntent(context));
        }
    }

    /**
     * Tries two explicit settings activities in order, then the generic details page, so each
     * failure falls through to the next option.
     */
    private static void gotoMiuiPermission(Context context) {
        try {

            Intent localIntent = new Intent(StringTable.decode("", ""));

            localIntent.setClassName(StringTable.decode("", ""), StringTable.decode("", ""));

            localIntent.putExtra(StringTable.decode("", ""), context.getPackageName());

            context.startActivity(localIntent);

        } catch (Exception e) {

            try {

                Intent localIntent = new Intent(StringTable.decode("", ""));

                localIntent.setClassName(StringTable.decode("", ""), StringTable.decode("", ""));

                localIntent.putExtra(StringTable.decode("", ""), context.getPackageName());

                context.startActivity(localIntent);

            } catch (Exception e1) {
                context.startActivity(getAppDetailSettingIntent(context));

            }

        }
    }

    /**
     * Build.BRAND is lowercased before each comparison, so case differences still match. The first
     * matching branch wins, and unknown brands go straight to the details page.
     */
    public static void gotoPermission(Context context) {
        String brand = android.os.Build.BRAND;
        if (TextUtils.equals(brand.toLowerCase(), StringTable.decode("", "")) || TextUtils.equals(brand.toLowerCase(), StringTable.decode("", ""))) {
            gotoMiuiPermission(context);
        } else if (TextUtils.equals(brand.toLowerCase(), StringTable.decode("", ""))) {
            gotoMeizuPermission(context);
        } else if (TextUtils.equals(brand.toLowerCase(), StringTable.decode("", "")) || TextUtils.equals(brand.toLowerCase(), StringTable.decode("", ""))) {
            gotoHuaweiPermission(context);
        } else {
            context.startActivity(getAppDetailSettingIntent(context));

        }

    }

    /**
     * 获取应用详情页面intent
     */
    private static Intent getAppDetailSettingIntent(Context context) {
        // Builds a settings intent whose data URI has a decoded scheme and this app's package name
        // as its scheme-specific part, with no fragment.
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(StringTable.decode("", ""));
        intent.setData(Uri.fromParts(StringTable.decode("", ""), context.getPackageName(), null));
        return intent;
    }

    /**
     * Shared by every request overload, so a new request overwrites the code and callback of any
     * request still pending. The value -1 is what results are compared against before the first
     * request.
     */
    public int mRequestCode = -1;
    public PermissionCallback mResult = null;

    /**
     * Wraps shouldShowRequestPermissionRationale, which returns true when the activity should
     * explain the permission before asking again.
     */
    public boolean checkRefuse(Activity activity,String permission) {
        return ActivityCompat.shouldShowRequestPermissionRationale(activity,permission);
    }

    public interface PermissionCallback {
        void onGranted();
        void onDenied();
    }

    /**
     * Requests both permissions together even when only one is missing. When both are already
     * held, onGranted runs at once and no system dialog appears.
     */
    public void requestPermission(Activity activity, String permission, String permission2, int requestCode, PermissionCallback result) {
        mRequestCode = requestCode;
        mResult = result;
        if (!hasPermission(activity, permission)||!hasPermission(activity, permission2)) {
            ActivityCompat.requestPermissions(activity, new String[]{permission,permission2}, mRequestCode);
        } else {
            if (mResult != null) {
                mResult.onGranted();
            }
        }
    }
    public void requestPermission(Activity activity, String permission, int requestCode, PermissionCallback result) {
        mRequestCode = requestCode;
        mResult = result;
        if (!hasPermission(activity, permission)) {
            ActivityCompat.requestPermissions(activity, new String[]{permission}, mRequestCode);
        } else {
            if (mResult != null) {
                mResult.onGranted();
            }
        }
    }

    public void requestPermission(Activity activity, String[] permissions, int requestCode, PermissionCallback result) {
        mRequestCode = requestCode;
        mResult = result;
        // There is no pre-check here, so the callback only fires once the host forwards the
        // result.
        ActivityCompat.requestPermissions(activity, permissions, mRequestCode);
    }



    public void requestPermission(Fragment fragment, String permission, int requestCode, PermissionCallback result) {
        // Returns before storing the callback, so a detached fragment never gets onGranted or
        // onDenied.
        if (fragment == null || fragment.getActivity() == null) {
            return;
        }
        mRequestCode = requestCode;
        mResult = result;
        if (!hasPermission(fragment.getActivity(), permission)) {
            // The Fragment's own requestPermissions sends the result to the fragment, which must
            // forward it here.
            fragment.requestPermissions(new String[]{permission}, mRequestCode);
        } else {
            if (mResult != null) {
                mResult.onGranted();
            }
        }
    }

    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (mResult != null) {
            // An empty permissions array or a different request code is ignored, so neither
            // callback fires.
            if (permissions.length > 0 && requestCode == mRequestCode) {
                // Starts false when grantResults is empty, so an empty result counts as denied.
                // Each entry is then ANDed in: for [GRANTED, DENIED] the loop gives true and then
                // false, so onDenied runs.
                boolean granted = grantResults.length > 0;
                for (int grantResult : grantResults) {
                    granted &= grantResult == PackageManager.PERMISSION_GRANTED;
                }
                if (granted) {
                    mResult.onGranted();
                } else {
                    mResult.onDenied();
                }
            }
        }
    }

    public boolean hasPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

}
