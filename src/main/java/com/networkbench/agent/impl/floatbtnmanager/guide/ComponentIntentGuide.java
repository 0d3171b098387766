/*
 * Permission guide that checks checkOp(24) and builds an explicit component Intent whose target
 * depends on RomHelper.getRomVersion(). Exceptions while building pick other components, and any
 * remaining exception makes createIntent return null.
 */
package com.networkbench.agent.impl.floatbtnmanager.guide;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;

import strings.StringTable;

public class ComponentIntentGuide extends PermissionGuide {
    public ComponentIntentGuide(Activity activity) {
        super(activity);
    }

    @Override
    public boolean isPermissionGranted() {
        return checkOp(24);
    }

    @Override
    public Intent createIntent() {
        Intent intent = new Intent();
        try {
            intent.setFlags(268435456);
            intent.setComponent(new ComponentName(
                    StringTable.lookupPair("", ""),
                    StringTable.lookupPair("", "")
            ));
            // Any ROM version other than exactly 3.1, including the 4 that RomHelper returns when
            // the version cannot be read, replaces the component set just above.
            if (RomHelper.getRomVersion() != 3.1d) {
                intent.setComponent(new ComponentName(
                        StringTable.lookupPair("", ""),
                        StringTable.lookupPair("", "")
                ));
            }
        } catch (SecurityException e) {
            // A SecurityException or ActivityNotFoundException raised inside the try leaves the
            // Intent aimed at an alternate component rather than returning null.
            intent.setFlags(268435456);
            intent.setComponent(new ComponentName(
                    StringTable.lookupPair("", ""),
                    StringTable.lookupPair("", "")
            ));
        } catch (ActivityNotFoundException e2) {
            intent.setFlags(268435456);
            intent.setComponent(new ComponentName(
                    StringTable.lookupPair("", ""),
                    StringTable.lookupPair("", "")
            ));
        } catch (Exception e3) {
            // Other exceptions are logged with their message and give null, which DialogGuide
            // treats as having no settings screen to open.
            LOG.debug(StringTable.lookupPair("", "") + e3.getMessage());
            intent = null;
        }
        return intent;
    }
}
