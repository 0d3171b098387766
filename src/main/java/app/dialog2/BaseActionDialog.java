/*
 * Abstract base for a frameless action dialog. The constructor calls initContent, where subclasses
 * set fields such as contentLayoutRes, the button texts and their visibility. show later inflates
 * the shared layout, fills an optional ViewStub with the subclass content and wires the buttons
 * from those fields. onClick routes clicks on the close button, the positive and negative buttons
 * and the underlined service link, reporting a button id to clickCallback before dismissing.
 * dismiss clears the static current reference and notifies dismissCallback before the platform
 * dismissal and closeCallback after it.
 */
package app.dialog2;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import callback.DialogClickListener;
import app.profit2.ItemSelectListener;
import app.settings.SettingsPresenter;
import app.ui.popup.ChoiceListener;

import camp.birth.mouth.boom.ActionButton;

import hyh.ph.bn.R;

abstract public class BaseActionDialog extends Dialog implements View.OnClickListener {

    public int contentLayoutRes = 0;
    public FragmentActivity activity;
    public Rect contentPadding = null;
    public boolean showPositive = true;
    public boolean showNegative = true;
    public ViewStub contentStub = null;
    public View dialogLayout = null;
    public View buttonBar = null;
    public View titleView = null;
    public ActionButton positiveButton = null;
    public ActionButton negativeButton = null;
    public String positiveText = null;
    public String negativeText = null;
    public DialogClickListener clickCallback = null;
    public ItemSelectListener dismissCallback = null;
    public ChoiceListener closeCallback = null;
    /**
     * Shared by every instance of the class; dismiss resets it to null.
     */
    public static BaseActionDialog current;

    public static BaseActionDialog getCurrent() {
        return current;
    }

    public ImageView closeButton;
    public View closeLayout;
    public TextView serviceText;

    public BaseActionDialog(Context context) {
        // The context must be a FragmentActivity; any other context throws ClassCastException on
        // this cast.
        super(context, R.style.dialog_loading_bar_no_frame);
        this.activity = (FragmentActivity) context;
        // initContent runs inside this constructor, before any subclass field initializers. A
        // subclass field that has its own initializer can therefore overwrite a value assigned in
        // initContent.
        initContent();
    }


    /**
     * Subclasses set contentLayoutRes, padding and the button settings here. No views exist yet at
     * this point, so view fields are still null.
     */
    public abstract void initContent();

    /**
     * Runs on every call to show, so each show inflates the layout again and adds it as content
     * again.
     */
    public final void buildContent() {
        LayoutInflater inflater = getLayoutInflater();

        if (inflater != null) {
            View view = inflater.inflate(R.layout.dialog_action, null, false);
            if (contentPadding != null) {
                view.setPadding(contentPadding.left, contentPadding.top, contentPadding.right, contentPadding.bottom);
            }

            this.dialogLayout = view.findViewById(R.id.dialog_layout);
            this.buttonBar = view.findViewById(R.id.action_btn_bar);
            this.titleView = view.findViewById(R.id.tips_title_view);
            this.positiveButton = view.findViewById(R.id.action_btn_pos);
            this.negativeButton = view.findViewById(R.id.action_btn_neg);
            this.closeLayout = view.findViewById(R.id.close_layout);


            // The service text, close button and both action buttons are used without null checks,
            // so the layout must contain these ids.
            serviceText = view.findViewById(R.id.tv_kf5);
            serviceText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            //抗锯齿
            serviceText.getPaint().setAntiAlias(true);

            closeButton = view.findViewById(R.id.close_btn);


            closeButton.setOnClickListener(this);

            serviceText.setOnClickListener(this);
            contentStub = view.findViewById(R.id.action_content);
            // The stub is inflated only when a subclass set a layout resource, and
            // onContentInflated receives the root of the inflated content.
            if (contentLayoutRes != 0 && contentStub != null) {
                contentStub.setLayoutResource(contentLayoutRes);
                onContentInflated(contentStub.inflate());
            }

            // A null positiveText keeps the layout's default label. A hidden button is set to
            // GONE, so it takes no space in the bar.
            if (showPositive) {
                positiveButton.setClickable(true);
                positiveButton.setEnabled(true);
                positiveButton.setOnClickListener(this);

                if (positiveText != null) {
                    positiveButton.setText(positiveText);
                }
            } else {
                positiveButton.setVisibility(View.GONE);
            }


            // The negative button follows the same rules as the positive one, using negativeText
            // and showNegative.
            if (showNegative) {
                negativeButton.setClickable(true);
                negativeButton.setEnabled(true);
                negativeButton.setOnClickListener(this);

                if (negativeText != null) {
                    negativeButton.setText(negativeText);
                }
            } else {
                negativeButton.setVisibility(View.GONE);
            }

            // -1 is MATCH_PARENT for both width and height.
            addContentView(view, new ViewGroup.LayoutParams(-1, -1));
        }

    }

    /**
     * current is cleared and dismissCallback runs before the window is removed; closeCallback runs
     * only after the super call.
     */
    @Override
    public void dismiss() {
        current = null;
        if (dismissCallback != null) {
            dismissCallback.onItemSelected(this);
        }
        super.dismiss();
        if (closeCallback != null) {
            closeCallback.onChosen(this);
        }
    }

    /**
     * 设置 取消 按钮的标题和是否显示
     */
    public void setNegative(String negativeText, boolean showNegative) {
        // Only stores the values. They take effect at the next show, because buildContent reads
        // them there.
        this.negativeText = negativeText;
        this.showNegative = showNegative;
    }

    /**
     * 设置 确定 按钮的标题和是否显示
     */
    public void setPositive(String positiveText, boolean showPositive) {
        // Like setNegative, these values are read only when buildContent runs during show.
        this.positiveText = positiveText;
        this.showPositive = showPositive;
    }


    @Override
    public void onClick(View v) {


        // Any click that is not on the close button, the positive button or the service text falls
        // through to the negative branch.
        if (v == closeButton) {
            dismiss();
        } else if (v == positiveButton) {
            if (clickCallback != null) {
                // The callback receives a layout id, not a View, so listeners tell the buttons
                // apart by R.id.action_btn_pos or R.id.action_btn_neg.
                clickCallback.onButtonClick(R.id.action_btn_pos);
            }
            dismiss();
        } else if (v == serviceText) {
            // The service link runs the permission check with the host activity, then closes the
            // dialog without calling clickCallback.
            SettingsPresenter settingsPresenter = new SettingsPresenter();
            settingsPresenter.checkPermissionsOnStart(activity);

            dismiss();
        } else {

            if (clickCallback != null) {
                clickCallback.onButtonClick(R.id.action_btn_neg);
            }
            dismiss();
        }
    }

    @Override
    public void show() {
        // When the activity is null or finishing, both building and showing are skipped.
        if (activity != null && !activity.isFinishing()) {
            buildContent();
            super.show();
        }
    }

    abstract public void onContentInflated(View contentView);

    public void setClickCallback(DialogClickListener clickCallback) {
        this.clickCallback = clickCallback;
    }

    /**
     * Alias for setClickCallback.
     */
    public void setOnDialogClickListener(DialogClickListener clickCallback) {
        setClickCallback(clickCallback);
    }

    /**
     * Returns this, so calls can be chained with the other setters that return the dialog.
     */
    public BaseActionDialog setCloseCallback(ChoiceListener closeCallback) {
        this.closeCallback = closeCallback;
        return this;
    }

    public BaseActionDialog setDismissCallback(ItemSelectListener dismissCallback) {
        this.dismissCallback = dismissCallback;
        return this;
    }

    /**
     * The padding is applied to the inflated root view at the next buildContent.
     */
    public BaseActionDialog setPadding2(int left, int top, int right, int bottom) {
        this.contentPadding = new Rect(left, top, right, bottom);
        return this;
    }

    /**
     * titleView is assigned only in buildContent, so calling this before show throws
     * NullPointerException.
     */
    public void showTitleView() {
        titleView.setVisibility(View.VISIBLE);
    }


}
