/*
 * Confirm dialog built from one message string, with cancelability chosen by the caller at
 * construction.
 */
package dialog;

import android.content.Context;

import app.dialog4.ConfirmDialog;

/**
 * 只有一行提示文字和确定按钮的对话框
 */
public class MessageDialog extends ConfirmDialog {

    public MessageDialog(Context context, String message, boolean cancelable) {
        super(context);
        content = message;
        setCancelable(cancelable);
    }
}
