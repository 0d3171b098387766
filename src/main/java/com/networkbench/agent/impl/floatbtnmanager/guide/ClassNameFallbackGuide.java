/*
 * Permission guide using the same checkOp(24) test, whose createIntent probes two explicit
 * settings activities in turn and returns the first one the package manager can resolve.
 */
package com.networkbench.agent.impl.floatbtnmanager.guide;

import android.app.Activity;
import android.content.Intent;

import strings.StringTable;

public class ClassNameFallbackGuide extends PermissionGuide {
    public ClassNameFallbackGuide(Activity activity) {
        super(activity);
    }

    @Override
    public boolean isPermissionGranted() {
        return checkOp(24);
    }

    // Tries two settings activities and returns null when neither resolves.
    @Override
    public Intent createIntent() {
        Intent intent = new Intent();
        intent.setClassName(
                StringTable.lookupPair("", ""),
                StringTable.lookupPair("", "")
        );
        intent.setFlags(268435456);
        if (canResolve(intent)) {
            return intent;
        }
        // The same Intent object is retargeted, so the flags set above carry over to the second
        // candidate.
        intent.setClassName(
                StringTable.lookupPair("", ""),
                StringTable.lookupPair("", "")
        );
        return canResolve(intent) ? intent : null;
    }

    private boolean canResolve(Intent intent) {
        if (intent == null) {
            return false;
        }
        // Resolvable means at least one activity matches; an empty query result yields false.
        return this.activity.getPackageManager().queryIntentActivities(intent, 65536).size() > 0;
    }
}
