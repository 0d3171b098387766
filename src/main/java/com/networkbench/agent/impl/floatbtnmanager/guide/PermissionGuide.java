/*
 * Base for the guides: each subclass says whether the permission is granted and builds an Intent
 * for the screen where the user can grant it. The host Activity is held for system services and
 * the package name. checkOp lets subclasses test an app op number by calling AppOpsManager's check
 * method reflectively.
 */
package com.networkbench.agent.impl.floatbtnmanager.guide;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Intent;
import android.os.Binder;

import strings.StringTable;
import com.networkbench.agent.impl.logging.Logger2;
import com.networkbench.agent.impl.logging.LoggerFactory;

import java.lang.reflect.Method;

public abstract class PermissionGuide {
    public static final Logger2 LOG = LoggerFactory.getLogger();
    public Activity activity;

    public PermissionGuide(Activity activity) {
        this.activity = activity;
    }

    // Checks the given app op for this app through reflection on AppOpsManager.
    @TargetApi(19)
    public boolean checkOp(int no){
        AppOpsManager manager = (AppOpsManager) this.activity.getSystemService(
                StringTable.lookupPair("", "")
        );

        try {
            Class c = AppOpsManager.class;
            Method methodCheckOp = c.getDeclaredMethod(
                    StringTable.lookupPair("", ""), int.class, int.class, String.class
            );

            // Only MODE_ALLOWED counts as granted; the uid passed is Binder.getCallingUid().
            return AppOpsManager.MODE_ALLOWED == ((Integer) methodCheckOp.invoke(
                    manager, no, Binder.getCallingUid(), this.activity.getPackageName()
            ));

        } catch (Exception e) {
            LOG.debug(StringTable.lookupPair("", "") + e.getMessage());
            // Any reflection failure reads as not granted.
            return false;
        }
    }

    public abstract boolean isPermissionGranted();

    public abstract Intent createIntent();
}
