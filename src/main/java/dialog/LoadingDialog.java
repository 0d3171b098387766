/*
 * Builds a title-less dialog with a spinner and optional text, and tracks at most one instance in
 * the static current. create dismisses the previous dialog before building and showing a new one.
 * The show and hide helpers all route through create and dismiss, and the instance methods expose
 * the wrapped Dialog and ProgressBar.
 */
package dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 加载中对话框：转圈与一行提示文字。同一时间只显示一个，dismiss() 关掉当前的那个
 */
public class LoadingDialog {

    // 转圈用的图，启动时设置
    public static Drawable progressDrawable = null;
    /**
     * Set by create and cleared by dismiss; it stays set even when create skipped showing because
     * the activity was finishing.
     */
    public static LoadingDialog current = null;

    public final Dialog dialog;
    public final ProgressBar progressView;

    public LoadingDialog(Context context, String title, String message) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        progressView = new ProgressBar(context);
        if (progressDrawable != null) {
            progressView.setIndeterminateDrawable(progressDrawable);
        }
        layout.addView(progressView);
        // The message is used when present, otherwise the title. With both empty no text view is
        // added, so show(context) gives a spinner alone.
        String text = TextUtils.isEmpty(message) ? title : message;
        if (!TextUtils.isEmpty(text)) {
            TextView textView = new TextView(context);
            textView.setText(text);
            layout.addView(textView);
        }
        dialog.setContentView(layout);
        if (dialog.getWindow() != null) {
            // Color 0 is fully transparent, which removes the window's default background behind
            // the spinner.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        }
        if (context instanceof Activity) {
            // The owner is recorded only for Activity contexts; otherwise getOwnerActivity returns
            // null.
            dialog.setOwnerActivity((Activity) context);
        }
    }

    /** 关掉当前的对话框，再显示一个新的 */
    public static LoadingDialog create(Context context, String title, String message) {
        dismiss();
        current = new LoadingDialog(context, title, message);
        // Showing is skipped for a finishing activity, so no window is attached to an activity
        // that is going away; non-Activity contexts are always shown.
        if (!(context instanceof Activity) || !((Activity) context).isFinishing()) {
            current.dialog.show();
        }
        return current;
    }

    public static LoadingDialog show(Context context) {
        return create(context, "", "");
    }

    public static LoadingDialog showWithMessage(Context context, String title, String message) {
        return create(context, title, message);
    }

    public static LoadingDialog showLoading(Context context) {
        return show(context);
    }

    public static void hideLoading() {
        dismiss();
    }

    public static void dismiss() {
        if (current != null) {
            if (current.dialog.isShowing()) {
                current.dialog.dismiss();
            }
            // current is cleared whether or not the dialog was still showing.
            current = null;
        }
    }

    public static LoadingDialog getCurrent() {
        return current;
    }

    /** 转圈的控件 */
    public View getProgressView() {
        return progressView;
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
    }

    public Activity getOwnerActivity() {
        return dialog.getOwnerActivity();
    }
}
