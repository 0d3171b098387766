/*
 * Shows a confirmation dialog whose views are built only when it is shown. show() checks that the
 * owning activity is not finishing, then buildView() inflates one of two layouts according to
 * style, puts a scaled image above the title text, and wires the close, positive and negative
 * buttons. padding, showPositive and showNegative are read inside buildView, so they must be set
 * before show() to take effect. A tap on the positive or negative button reports that button's id
 * to the DialogClickListener and then dismisses. Every dismissal, whatever its cause, is passed on
 * to the optional DismissListener.
 */
package dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import callback.DialogClickListener;

import app.core.MainApplication;

import hyh.ph.bn.R;

import app.image2.ImageLoader;

import res.drawable.image.names.DrawableNames;

import screen.ScreenUtils;

import ui.widget.dialog.button.DialogButton;

public class ActionDialog extends Dialog implements View.OnClickListener {
    public FragmentActivity activity;
    public ImageView closeButton;
    public TextView contentText;
    public View closeLayout;
    public int mode = 0;
    /**
     * When not null, it is applied as padding to the inflated root view.
     */
    public Rect padding = null;
    /**
     * When false, buildView hides the positive button together with the shared divider.
     */
    public boolean showPositive = true;
    public boolean showNegative = true;
    public ViewStub stub = null;
    public View dialogLayout = null;
    public View divider = null;
    public DialogButton positiveButton = null;
    public DialogButton negativeButton = null;
    public String positiveText = "";
    public String negativeText = "";
    public String title = "";
    public DialogClickListener listener = null;
    public DismissListener dismissListener = null;
    /**
     * A value of 1 selects the second layout; 0 selects the deposit image, and any other value
     * selects the bonus image.
     */
    public int style = 0;

    public interface DismissListener {
        void onDismiss(Dialog dialog);
    }

    public ActionDialog(Context context, String title, String pos, String neg) {
        super(context, R.style.dialog_loading_bar_no_frame);
        // The context must be a FragmentActivity or this cast throws ClassCastException; show()
        // relies on it to skip showing once the activity is finishing.
        this.activity = (FragmentActivity) context;
        positiveText = pos;
        this.title = title;
        negativeText = neg;
    }

    /**
     * Same as the four-argument constructor, but also sets the layout and image style.
     */
    public ActionDialog(Context context, String title, String pos, String neg, int i) {
        super(context, R.style.dialog_loading_bar_no_frame);
        this.activity = (FragmentActivity) context;
        positiveText = pos;
        this.title = title;
        negativeText = neg;
        this.style = i;
    }

    public final void buildView() {
        LayoutInflater factory = getLayoutInflater();
        // With no inflater nothing is built, but show() still calls super.show().
        if (null != factory) {
            int layout = R.layout.dialog_action_retrun;
            if (this.style == 1) {
                layout = R.layout.dialog_action_retrun_style2;
            }
            View dialogView = factory.inflate(layout, null, false);
            if (null != padding) {
                dialogView.setPadding(padding.left, padding.top, padding.right, padding.bottom);
            }
            this.dialogLayout = dialogView.findViewById(R.id.dialog_layout);
            this.divider = dialogView.findViewById(R.id.divider);
            positiveButton = (DialogButton) dialogView.findViewById(R.id.action_btn_pos);
            contentText = (TextView) dialogView.findViewById(R.id.action_content);
            closeLayout = (View) dialogView.findViewById(R.id.close_layout);

            // The image width is 140 dp in pixels; for example, a density of 3.0 gives 420 px.
            int retention_disCount_showWidth = (int) (ScreenUtils.getInstance().getDensity(MainApplication.getApp()) * 140.0f);
            String retention_disCount_show_drawble = DrawableNames.ic_retention_pop_bonus;
            if (this.style == 0) {
                retention_disCount_show_drawble = DrawableNames.ic_deposit_retrun;
            }
            Drawable drawabletop = ImageLoader.loadScaledDrawable(MainApplication.getApp(), retention_disCount_show_drawble, retention_disCount_showWidth);
            contentText.setCompoundDrawablesWithIntrinsicBounds(null, drawabletop, null, null);

            // An empty or null title keeps whatever text the layout defines.
            if (!TextUtils.isEmpty(title)) {
                contentText.setText(title);
            }

            closeButton = (ImageView) dialogView.findViewById(R.id.close_btn);
            closeButton.setOnClickListener(this);

            if (this.showPositive) {
                positiveButton.setClickable(true);
                positiveButton.setEnabled(true);
                positiveButton.setOnClickListener(this);
                if (null != positiveText) {
                    positiveButton.setText(positiveText);
                }
            } else {
                // Hiding either button also hides the divider, so the divider stays only when both
                // buttons are shown.
                positiveButton.setVisibility(View.GONE);
                divider.setVisibility(View.GONE);
            }

            negativeButton = (DialogButton) dialogView.findViewById(R.id.action_btn_neg);
            if (this.showNegative) {
                negativeButton.setClickable(true);
                negativeButton.setEnabled(true);
                negativeButton.setOnClickListener(this);
                if (null != negativeText) {
                    negativeButton.setText(negativeText);
                }
            } else {
                negativeButton.setVisibility(View.GONE);
                divider.setVisibility(View.GONE);
            }
            // -1 is MATCH_PARENT, so the content fills the dialog window.
            this.addContentView(dialogView, new ViewGroup.LayoutParams(-1, -1));
        }
    }

    public void setOnButtonClickListener(DialogClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void dismiss() {
        // The listener runs after the window closes, and it also runs on dismissals that onClick
        // triggers.
        super.dismiss();
        if (dismissListener != null) dismissListener.onDismiss(this);
    }

    @Override
    public void onClick(View view) {
        // Any view other than the close and positive buttons is treated as the negative button.
        if (view == this.closeButton) {
            dismiss();
        } else if (view == this.positiveButton) {
            if (listener != null) listener.onButtonClick(R.id.action_btn_pos);
            dismiss();
        } else {
            if (listener != null) listener.onButtonClick(R.id.action_btn_neg);
            dismiss();
        }
    }

    @Override
    public void show() {
        // The views are rebuilt on each call, so later changes to the fields take effect on the
        // next show.
        if (this.activity != null && !this.activity.isFinishing()) {
            buildView();
            super.show();
        }
    }
}
