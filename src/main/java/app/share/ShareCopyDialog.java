/*
 * Shows a bottom sheet with a copy action and a cancel action for one share link. Tapping copy
 * puts the link on the clipboard, shows a toast and closes the sheet. Cancel closes it without
 * copying.
 */
package app.share;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.core.MainApplication;
import ui.toast.ToastHelper;
import bottomsheet.BottomDialog;
import helper.ClipboardHelper;
import hyh.ph.bn.R;

public class ShareCopyDialog extends BottomDialog {

    public TextView cancelText;
    public View copyLayout;
    public String shareLink;

    public ShareCopyDialog(Context context, String shareLink) {
        super(context);
        this.shareLink = shareLink;
    }

    @Override
    public void initLayout() {
        layoutRes = R.layout.dialog_share_copy;
    }

    @Override
    public void setupContent(View rootView) {
        copyLayout = rootView.findViewById(R.id.ll_copy);
        cancelText = (TextView) rootView.findViewById(R.id.tv_copy_link_cancel);
        copyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null or empty link makes the copy tap do nothing, and the sheet stays open, so
                // cancel is then the only way out.
                if (!TextUtils.isEmpty(shareLink)) {
                    ClipboardHelper.copyText(shareLink);
                    new ToastHelper(MainApplication.getApp(), MainApplication.getAppString(R.string.app_share_copy_success_2)).show();
                    dismiss();
                }
            }
        });
        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both calls stop the back key and touches outside the sheet from closing it, so only the
        // two buttons can dismiss the dialog.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }
}
