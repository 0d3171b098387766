/*
 * Permission guide that asks Settings whether the permission is granted by reflecting on a
 * looked-up static method taking a Context. It builds a settings Intent whose data URI ends with
 * this app's package name.
 */
package com.networkbench.agent.impl.floatbtnmanager.guide;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import strings.StringTable;

public class OverlayPermissionGuide extends PermissionGuide {
    public OverlayPermissionGuide(Activity activity) {
        super(activity);
    }

    @Override
    public boolean isPermissionGranted() {
        // Starts true, so API levels below 23 always count as granted.
        boolean overlayPermissionAllowed = true;
        if (Build.VERSION.SDK_INT >= 23) {
            try {
                overlayPermissionAllowed = ((Boolean) Settings.class.getDeclaredMethod(
                        StringTable.lookupPair("", ""), Context.class
                ).invoke(null, this.activity)).booleanValue();
            } catch (Throwable t) {
                // A failed reflective call is only logged, leaving the result true.
                LOG.debug(StringTable.lookupPair("", "") + t.getMessage());
            }
        }
        return overlayPermissionAllowed;
    }

    @Override
    public Intent createIntent() {
        Intent intent = new Intent(StringTable.lookupPair("", ""));
        intent.setFlags(268435456);
        intent.setData(Uri.parse(StringTable.lookupPair("", "") + this.activity.getPackageName()));
        return intent;
    }
}
