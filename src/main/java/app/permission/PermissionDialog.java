/*
 * Shows a permission prompt with a title, a body and two answer texts. The constructor stores the
 * four strings and the click callback, initContent names the layout, and onContentInflated copies
 * the strings into the views once the base dialog has inflated that layout. A tap on either answer
 * sends the tapped view's id to the callback and then dismisses the dialog.
 */
package app.permission;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import hyh.ph.bn.R;

import app.dialog2.BaseActionDialog;
import callback.DialogClickListener;

/**
 * 权限设置提示对话框
 */
public class PermissionDialog extends BaseActionDialog {
    public TextView titleView14,contentView,agreeView, disagreeView;

    public String title,content,agreeText, disagreeText;
    public PermissionDialog(Context context, String title, String content, String agreeText, String disagreeText, DialogClickListener clickListener) {
        super(context);
        this.title = title;
        this.content = content;
        this.agreeText = agreeText;
        this.disagreeText = disagreeText;
        clickCallback = clickListener ;
        current=this;
    }

    @Override
    public void onContentInflated(View rootView) {
        // The base dialog's own button bar and close area are hidden, so the agree and disagree
        // texts act as this dialog's buttons.
        buttonBar.setVisibility(View.GONE);
        closeLayout.setVisibility(View.GONE);
        titleView14 = (TextView) rootView.findViewById(R.id.tv_title);
        contentView = (TextView) rootView.findViewById(R.id.tv_content);
        agreeView = (TextView) rootView.findViewById(R.id.tv_agree);
        disagreeView = (TextView) rootView.findViewById(R.id.tv_disagree);
        titleView14.setText(title);
        contentView.setText(content);
        agreeView.setText(agreeText);
        disagreeView.setText(disagreeText);
        agreeView.setOnClickListener(this);
        disagreeView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The raw view id (R.id.tv_agree or R.id.tv_disagree) is what tells the callback which
        // answer was chosen; the callback runs before dismiss, and clickCallback must not be null
        // here.
        clickCallback.onClick(id);
        this.dismiss();
    }

    @Override
    public void initContent() {
        contentLayoutRes = R.layout.dialog_permission_setting;
    }
}
