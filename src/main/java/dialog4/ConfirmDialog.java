/*
 * Shows a two-button confirmation: the constructor only stores settings, initContent sets the
 * content layout, cancel label and side padding, and onContentInflated binds the message and
 * routes both buttons to onClick. Confirm goes to the callback when one is set; without one and
 * with finishOnConfirm true, it switches a stored RecentlyPlantActivity's tab and closes any other
 * host activity with result 120.
 */
package dialog4;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.cache.TempObjectStore;
import app.core.MainApplication;
import app.dialog2.BaseActionDialog;

import hyh.ph.bn.R;

import listener.DialogClickListener;

import love.sufficient.suffer.RecentlyPlantActivity;

import screen.ScreenUtils;

import app.util4.TextHelper;

import obletra.girdler.TermCrash;

public class ConfirmDialog extends BaseActionDialog {
    public TextView contentText;

    public String message;
    public String title;
    public DialogClickListener callback;

    /**
     * Read only on confirm with a null callback; show2 always passes false.
     */
    public boolean finishOnConfirm;

    public ConfirmDialog(
            Context context,
            boolean finishOnConfirm,
            String message,
            String title,
            DialogClickListener callback) {

        super(context);

        this.finishOnConfirm = finishOnConfirm;
        this.message = message;
        this.title = title;
        this.callback = callback;
    }

    /**
     * Keeps the new dialog in the inherited static current before showing it.
     */
    public static void show2(Activity activity, String message, String title,
                             DialogClickListener callback) {
        current = new ConfirmDialog(activity, false, message, title,
                callback);
        current.show();
    }

    @Override
    public void onContentInflated(View contentView) {
        // The title argument becomes the positive button's label.
        positiveText = title;
        contentText = (TextView) contentView
                .findViewById(R.id.dialog_content_text);
        positiveButton.setOnClickListener(this);
        negativeButton.setOnClickListener(this);

        // An empty message keeps the layout's own text; message must not be null.
        if (message.length() > 0) {
            contentText.setText(message);
        }
    }

    @Override
    public void initContent() {
        contentLayoutRes = R.layout.dialog_action_content;
        negativeText = MainApplication.getAppString(R.string.btn_cancel);
        // 15 dp in pixels: at density 2.0 this is 30 px left and right, with no vertical padding.
        int padding = (int) (ScreenUtils.getInstance().getDensity(
                activity) * 15.0F);
        setPadding2(padding, 0, padding, 0);
    }

    @Override
    public void onClick(View v) {
        // Disabling the pressed button first stops a second tap from repeating the action while
        // the dialog closes.
        v.setClickable(false);
        v.setEnabled(false);
        dismiss();
        if (v.getId() == R.id.action_btn_pos) {
            dismiss();
            if (callback != null) {
                callback.onButtonClick(v.getId());
            } else {
                dismiss();
                if (finishOnConfirm) {
                    RecentlyPlantActivity activity = (RecentlyPlantActivity) TempObjectStore.get(RecentlyPlantActivity.class.getSimpleName() +
                            TermCrash.mainNum);
                    if (activity != null) {
                        activity.selectTab(TextHelper.lookupPair("", ""), "");
                    }
                    // A RecentlyPlantActivity host only switches tab and stays open; other hosts
                    // return 120 to their caller and finish.
                    if (!(this.activity instanceof RecentlyPlantActivity)) {
                        this.activity.setResult(120);
                        this.activity.finish();
                    }
                }
            }
        } else if (v.getId() == R.id.action_btn_neg) {
            dismiss();
        }
    }
}
