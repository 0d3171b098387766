/*
 * Keeps at most one AlertDialog with the VIP message for one activity. Every public method leads
 * to show: false dismisses a dialog that is showing, and true builds a new one unless the activity
 * is null or finishing or a dialog is already on screen.
 */
package vip;

import android.app.Activity;
import android.app.AlertDialog;

import hyh.ph.bn.R;

/**
 * 开通 VIP 的提示框：页面可见时显示，页面隐藏时关掉
 */
public class VipDialog {

    public final Activity activity;
    public AlertDialog dialog = null;

    public VipDialog(Activity activity) {
        this.activity = activity;
    }

    public void show(boolean visible) {
        if (!visible) {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            return;
        }
        // The isShowing check stops repeated true calls from stacking dialogs; once dismissed, the
        // dialog is replaced by a new one on the next true call.
        if (activity == null || activity.isFinishing() || (dialog != null && dialog.isShowing())) {
            return;
        }
        dialog = new AlertDialog.Builder(activity)
                .setMessage(R.string.vip_open)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    public void showDialog(boolean visible) {
        show(visible);
    }

    public void refresh(boolean visible) {
        show(visible);
    }

    public void setDisplayed(boolean visible) {
        show(visible);
    }

    public void setVisible(boolean visible) {
        show(visible);
    }
}
