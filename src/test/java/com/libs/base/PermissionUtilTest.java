/*
 * Calls `PermissionUtil`'s result handler directly with a request code and callback set on it
 * beforehand. This checks that one denial among the granted permissions yields a single denied
 * answer.
 */
package com.libs.base;

import static org.junit.Assert.assertEquals;

import android.content.pm.PackageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PermissionUtilTest {

    // Two permissions asked at once: the user grants the first and denies the second.
    @Test
    public void oneDeniedOfTwoIsDenied() {
        final StringBuilder answers = new StringBuilder();
        PermissionUtil util = new PermissionUtil();
        // The result below is sent with this same code, 1.
        util.mRequestCode = 1;
        util.mResult = new PermissionUtil.PermissionCallback() {
            @Override
            public void onGranted() {
                answers.append("granted");
            }

            @Override
            public void onDenied() {
                answers.append("denied");
            }
        };

        util.onRequestPermissionsResult(1, new String[]{"a", "b"},
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});

        // Only "denied" is recorded: the callback fires once for the whole result, not once per
        // permission.
        assertEquals("denied", answers.toString());
    }
}
