/*
 * Shows a non-cancelable alert asking the user to grant a permission, using the guide returned by
 * PermissionGuideFactory.create for the activity. showIfNeeded returns true at once when the guide
 * reports the permission granted. Otherwise it shows the dialog and returns false; the dialog's
 * button starts the guide's Intent when one exists. The dialog field keeps at most one dialog on
 * screen.
 */
package com.networkbench.agent.impl.floatbtnmanager.guide;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import strings.StringTable;

public class DialogGuide {
    /**
     * Null when no dialog is open; reset by the button click or by a failure while showing.
     */
    private AlertDialog dialog;
    private Context context;

    public DialogGuide(Context context) {
        this.context = context;
    }

    public boolean showIfNeeded(Activity activity) {
        PermissionGuide guide = PermissionGuideFactory.create(activity);
        // The Intent is built before the grant check, so createIntent runs even when the
        // permission is already granted, and for some guides that call can itself start an
        // activity.
        Intent intent = guide.createIntent();
        if (guide.isPermissionGranted()) {
            return true;
        }
        try {
            showDialog(activity, intent);
        } catch (Exception ex) {
            this.dialog = null;
        }
        return false;
    }

    private void showDialog(Activity activity, final Intent intent) {
        // Skips building a second dialog while one is still showing.
        if (this.dialog == null || !this.dialog.isShowing()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle(StringTable.lookupPair("", "")).setMessage(StringTable.lookupPair("", ""));
            // The button label depends on whether a settings screen can be opened.
            String buttonText;
            String buttonKey;
            if (intent == null) {
                buttonText = "";
                buttonKey = "";
            } else {
                buttonText = "";
                buttonKey = "";
            }
            this.dialog = builder.setPositiveButton(StringTable.lookupPair(buttonText, buttonKey), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (intent != null) {
                        DialogGuide.this.context.startActivity(intent);
                    }
                    if (DialogGuide.this.dialog != null) {
                        DialogGuide.this.dialog.dismiss();
                    }
                    DialogGuide.this.dialog = null;
                }
            }).setCancelable(false).create();
            this.dialog.show();
        }
    }
}
