/*
 * Picks a guide class only; showing the guide is left to the returned object.
 */
package com.networkbench.agent.impl.floatbtnmanager.guide;

import android.app.Activity;
import android.os.Build;

/**
 * 按系统版本和厂商 ROM 选出打开悬浮窗权限的引导
 */
public class PermissionGuideFactory {

    public static PermissionGuide create(Activity activity) {
        // Below API 23 the ROM checks run in a fixed order and the first match wins; from API 23
        // on, or when no check matches, the overlay permission guide is used.
        if (Build.VERSION.SDK_INT < 23) {
            if (RomHelper.isPropertySet()) {
                return new RomSettingsGuide(activity);
            }
            if (RomHelper.isRomPropertyMatched()) {
                return new AppDetailsGuide(activity);
            }
            if (RomHelper.isVendorManufacturer()) {
                return new ComponentIntentGuide(activity);
            }
            if (RomHelper.isAltVendorManufacturer()) {
                return new ClassNameFallbackGuide(activity);
            }
        }
        return new OverlayPermissionGuide(activity);
    }
}
