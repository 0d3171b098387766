/*
 * Builds single-button confirmation dialogs on top of BaseActionDialog. Every static factory
 * funnels into build(), which copies the title, content, gravity, button text and click callback
 * onto a new instance, centres a 280dp-wide body by side padding, and records the instance in the
 * shared static current field. Once the base class inflates the layout chosen in initContent,
 * onContentInflated pushes the stored title and content into the views. dismiss clears current and
 * fires the dismiss and close callbacks around the real window dismissal.
 */
package app.dialog4;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.base.common.ActivityManager;
import com.base.common.GTConfig;

import app.core.MainApplication;
import app.dialog2.BaseActionDialog;
import app.session.AccountSession;
import app.util4.TextHelper;
import click.ClickGuard;
import hyh.ph.bn.R;
import listener.DialogClickListener;
import screen.ScreenUtils;

public class ConfirmDialog extends BaseActionDialog {

    public String title;
    public String content;
    /**
     * When false, dismiss() still clears current and runs both callbacks but leaves the window
     * showing.
     */
    public boolean dismissable = true;
    public int gravity = Gravity.CENTER;

    public ConfirmDialog(Context context) {
        super(context);
    }

    public static void showWithBackButton(Activity activity, String message) {
        // An empty title makes build skip the title, so onContentInflated hides the title row.
        ConfirmDialog dialog = createWithMessage(activity, "", message);
        String backText = MainApplication.getAppString(R.string.btn_back);
        dialog.setPositive(backText, true);
        current = dialog;
        dialog.show();
    }

    /**
     * Only a positive-button press logs out, clears GTConfig's kick-out flag and returns to the
     * login screen; other view ids are ignored.
     */
    public static ConfirmDialog showKickOutDialog(final Activity activity, String message) {
        ConfirmDialog dialog = createWithListenerOnly(activity, message, new DialogClickListener() {
            @Override
            public void onClick(int viewId) {
                if (viewId == R.id.action_btn_pos) {
                    AccountSession.logoutWithFlag(activity, true);
                    GTConfig.instance().mHasKickOut = false;
                    ActivityManager.backLogin(activity, true, 8);
                }
            }
        });
        // Not cancelable, so the back key cannot close it and the user has to press the button.
        dialog.setCancelable(false);
        dialog.show();
        current = dialog;
        return dialog;
    }

    /**
     * A resource id of 0 becomes an empty string, which build treats as "not given".
     */
    public static ConfirmDialog createFromResIds(Activity activity, int msgId1, int msgId2, int defaultOkId) {
        String title = msgId1 != 0 ? MainApplication.getAppString(msgId1) : "";
        String content = msgId2 != 0 ? MainApplication.getAppString(msgId2) : "";
        String okText = defaultOkId != 0 ? MainApplication.getAppString(defaultOkId) : "";
        return createSimple(activity, title, content, okText);
    }

    public static ConfirmDialog createWithMessage(Activity activity, String title, String message) {
        // When ClickGuard.isValid rejects the message, a looked-up fallback string is shown
        // instead.
        if (!ClickGuard.isValid(message)) {
            message = TextHelper.lookupPair("", "");
        }
        return createSimple(activity, title, message, "");
    }

    public static ConfirmDialog build(
            Activity activity,
            String title,
            String content,
            String okText,
            int gravity,
            DialogClickListener listener
    ) {
        ConfirmDialog dialog = new ConfirmDialog(activity);
        if (listener != null) {
            dialog.setClickCallback(listener);
        }

        // Empty or null text leaves each field at its default, so the title stays null and the
        // content row shows nothing.
        if (title != null && !title.equals("")) {
            dialog.title = title;
        }

        // With no okText the positive button keeps whatever label BaseActionDialog gives it.
        if (okText != null && !"".equals(okText)) {
            dialog.setPositive(okText, true);
        }

        if (content != null && !content.equals("")) {
            dialog.content = content;
            // Gravity is stored only when there is content. The createSimple and
            // createWithListener paths pass 0 (Gravity.NO_GRAVITY), which replaces the CENTER
            // default.
            dialog.gravity = gravity;
        }

        int screenWidth = ScreenUtils.getInstance().getScreenWidth(activity);
        // Side padding shrinks the body to 280dp. For example, a 1080px screen at density 3 gives
        // (1080 - 840) / 2 = 120px on each side; a screen narrower than 280dp gives negative
        // padding.
        int padding = (screenWidth - (int) ((float) ScreenUtils.getInstance().getDensity(activity) * 280.0f)) / 2;
        dialog.setPadding2(padding, 0, padding, 0);

        current = dialog;
        return dialog;
    }

    @Override
    public void onContentInflated(View rootView) {
        TextView tvContent = (TextView) rootView.findViewById(R.id.dialog_content_text);
        TextView tvTitle = (TextView) rootView.findViewById(R.id.dialog_title);
        View divider = rootView.findViewById(R.id.divider_view);

        // Title and content views are null-checked because the inflated layout may not contain
        // them.
        if (tvTitle != null) {
            if (title != null && title.length() > 0) {
                tvTitle.setText(title);
                tvTitle.setVisibility(View.VISIBLE);
                divider.setVisibility(View.VISIBLE);
            } else {
                tvTitle.setVisibility(View.GONE);
                divider.setVisibility(View.GONE);
            }
        }

        if (tvContent != null) {
            tvContent.setText(content);
        }
        // This final call hides the divider whatever the title branch set.
        divider.setVisibility(View.GONE);

        // Routes positive-button clicks to this dialog's own click handling, which dispatches to
        // the callback set in build.
        positiveButton.setOnClickListener(this);
    }

    @Override
    public void initContent() {
        // Runs before inflation to choose the body layout and a positive-only button row.
        contentLayoutRes = R.layout.dialog_action_content;
        showPositive = true;
        showNegative = false;
    }

    @Override
    public void dismiss() {
        // The static reference is cleared first, so it no longer points at a dialog that is
        // closing.
        current = null;
        if (dismissCallback != null) {
            dismissCallback.onItemSelected(this);
        }
        if (dismissable) {
            super.dismiss();
        }
        if (closeCallback != null) {
            closeCallback.onChosen(this);
        }
    }

    public static ConfirmDialog createSimple(Activity activity, String title, String content, String okText) {
        return build(activity, title, content, okText, 0, null);
    }

    public static ConfirmDialog createWithListener(
            Activity activity, String title, String content, DialogClickListener listener
    ) {
        return build(activity, title, content, "", 0, listener);
    }

    public static ConfirmDialog createWithListenerOnly(Activity activity, String message, DialogClickListener listener) {
        return createWithListener(activity, "", message, listener);
    }
}
