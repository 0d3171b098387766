/*
 * Permission guide that treats the permission as granted when checkOp(24) succeeds. Otherwise
 * createIntent builds a fresh Intent from a looked-up action and an explicit class, adds this
 * app's package name as an extra, and sets launch flags.
 */
package com.networkbench.agent.impl.floatbtnmanager.guide;

import android.app.Activity;
import android.content.Intent;

import strings.StringTable;

public class AppDetailsGuide extends PermissionGuide {
    public AppDetailsGuide(Activity activity) {
        super(activity);
    }

    @Override
    public boolean isPermissionGranted() {
        return checkOp(24);
    }

    @Override
    public Intent createIntent() {
        Intent appDetails = new Intent(StringTable.lookupPair("", ""));
        appDetails.setClassName(
                StringTable.lookupPair("", ""),
                StringTable.lookupPair("", "")
        );
        appDetails.putExtra(StringTable.lookupPair("", ""), this.activity.getPackageName());
        appDetails.setFlags(268435456);
        return appDetails;
    }
}
