/*
 * Permission guide using the checkOp(24) test, whose createIntent switches on
 * RomHelper.getRomVersionCode(). Code 5 builds an action Intent with a package URI, and 6 and 7
 * build an explicit activity Intent with the package name as an extra. Code 8 tries an explicit
 * activity before falling back to a package-scoped Intent. Any other code, including -1 from a
 * failed read, yields null.
 */
package com.networkbench.agent.impl.floatbtnmanager.guide;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import strings.StringTable;

public class RomSettingsGuide extends PermissionGuide {
    public RomSettingsGuide(Activity activity) {
        super(activity);
    }

    @Override
    public boolean isPermissionGranted() {
        return checkOp(24);
    }

    // Picks the settings screen by the ROM version code.
    @Override
    public Intent createIntent() {
        Intent intent = null;
        int romVersionCode = RomHelper.getRomVersionCode();
        LOG.debug(StringTable.lookupPair("", "") + romVersionCode);
        if (romVersionCode == 5) {
            // The builder only copies the package name into a new String.
            StringBuilder builder2 = new StringBuilder();
            builder2.append(this.activity.getPackageName());
            String packageName = builder2.toString();
            intent = new Intent(StringTable.lookupPair("", ""));
            intent.setData(Uri.fromParts(
                    StringTable.lookupPair("", ""), packageName, null
            ));
            intent.setFlags(268435456);
        } else if (romVersionCode == 6 || romVersionCode == 7) {
            intent = new Intent(StringTable.lookupPair("", ""));
            intent.setClassName(
                    StringTable.lookupPair("", ""),
                    StringTable.lookupPair("", "")
            );
            intent.putExtra(StringTable.lookupPair("", ""), this.activity.getPackageName());
            intent.setFlags(268435456);
        } else if (romVersionCode == 8) {
            intent = new Intent(StringTable.lookupPair("", ""));
            intent.setClassName(
                    StringTable.lookupPair("", ""),
                    StringTable.lookupPair("", "")
            );
            intent.putExtra(StringTable.lookupPair("", ""), this.activity.getPackageName());
            intent.setFlags(268435456);
            if (canResolve(intent, this.activity)) {
                // This branch launches the resolved activity itself and still returns the Intent
                // to the caller.
                this.activity.startActivity(intent);
            } else {
                // When no activity matches, a new Intent restricted to the looked-up package
                // replaces it, with the same extra and flags.
                intent = new Intent(StringTable.lookupPair("", ""));
                intent.setPackage(StringTable.lookupPair("", ""));
                intent.putExtra(StringTable.lookupPair("", ""), this.activity.getPackageName());
                intent.setFlags(268435456);
            }
        } else {
            // Unhandled codes are only logged, and the Intent stays null.
            LOG.debug(StringTable.lookupPair("", "") + romVersionCode);
        }
        return intent;
    }

    private static boolean canResolve(Intent intent, Context context) {
        if (intent == null) {
            return false;
        }
        // An empty query result means no activity can handle the Intent.
        return context.getPackageManager().queryIntentActivities(intent, 65536).size() > 0;
    }
}
