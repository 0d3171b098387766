/*
 * Shows a centered, full-width dialog with an optional icon, title and content and a single
 * button. One constructor takes an icon resource and uses the fixed layout; the other takes an
 * icon path and a layout supplied by the caller, which must contain the same view ids. The public
 * fields are read in onCreate when the dialog is first shown, so changes to them must be made
 * before that.
 */
package ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import app.core.MainApplication;
import app.image2.ImageLoader;
import app.util4.TextHelper;
import hyh.ph.bn.R;
import listener.DialogClickListener;

public class CommonFixDialog extends Dialog {
    public final String tag = TextHelper.lookupPair("", "");
    public Context context;
    public View rootView;

    public TextView titleView;
    public TextView contentView;
    public TextView positiveButton;
    public ImageView iconView;

    public boolean cancelable = false; // 不能通过按返回键取消
    public boolean canceledOnTouchOutside = false;

    /**
     * A value of 0 means no resource icon; an empty iconPath means no loaded icon. A non-zero
     * iconRes takes precedence over iconPath.
     */
    public int iconRes = 0;
    public String iconPath = "";
    public String title = "";
    public String content = "";
    public String positiveText = "";

    public DialogClickListener clickCallback = null;

    public CommonFixDialog(Context context, int iconRes, String title, String content) {
        super(context, R.style.MyDialog);
        rootView = LayoutInflater.from(context).inflate(R.layout.dialog_common_fix, null);
        this.context = context;
        this.iconRes = iconRes;
        this.title = title;
        this.content = content;
    }

    public CommonFixDialog(Context context, String iconPath, String title, String content, int layoutId) {
        super(context, R.style.MyDialog);
        rootView = LayoutInflater.from(context).inflate(layoutId, null);
        this.context = context;
        this.iconPath = iconPath;
        this.title = title;
        this.content = content;
    }

    public final void bindViews() {
        titleView = rootView.findViewById(R.id.res_status_title);
        contentView = rootView.findViewById(R.id.res_status_content_one);
        positiveButton = rootView.findViewById(R.id.action_btn_pos);
        iconView = rootView.findViewById(R.id.icon_view);

        // If neither icon source is set, the icon keeps whatever visibility the layout gives it.
        if (iconRes != 0) {
            iconView.setImageResource(iconRes);
            iconView.setVisibility(View.VISIBLE);
        } else if (!TextUtils.isEmpty(iconPath)) {
            iconView.setImageBitmap(ImageLoader.loadPrefixedBitmap(MainApplication.getApp(), iconPath));
            iconView.setVisibility(View.VISIBLE);
        }

        // An empty title leaves the title view as the layout defines it, but empty content always
        // hides the content view.
        if (!"".equals(title)) {
            titleView.setText(title);
            titleView.setVisibility(View.VISIBLE);
        }

        if (!"".equals(content)) {
            contentView.setText(content);
            contentView.setVisibility(View.VISIBLE);
        } else {
            contentView.setVisibility(View.GONE);
        }

        positiveButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // When a callback is set, it receives the button's view id and the dialog is not
                // dismissed, so the callback must close it if needed. Without a callback, a click
                // simply dismisses the dialog.
                if (clickCallback != null) {
                    clickCallback.onClick(v.getId());
                } else {
                    CommonFixDialog.this.dismiss();
                }

            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view is set first so that bindViews can find its children, and before the
        // window attributes are changed.
        setContentView(rootView);

        setCancelable(cancelable);
        setCanceledOnTouchOutside(canceledOnTouchOutside);

        Window window = getWindow();
        window.setGravity(Gravity.CENTER);  // 居中显示，默认居中

        WindowManager.LayoutParams params = window.getAttributes();
        // The window spans the full width and only as much height as its content needs.
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        bindViews();

        // A non-empty positiveText replaces the button label from the layout; otherwise that label
        // stays.
        if (!positiveText.equals("")) {
            positiveButton.setText("" + positiveText);
        }
    }

    public void setClickCallback(DialogClickListener clickCallback) {
        this.clickCallback = clickCallback;

    }

    @Override
    public void show() {
        // Repeated show calls while the dialog is already visible are ignored.
        if(isShowing()){
            return;
        }
        super.show();
    }
}
