/*
 * Base class for dialogs that slide up from the bottom of the screen and show a subclass-chosen
 * layout inside a shared sheet shell. The constructor runs initLayout, configureWindow and
 * inflateContent in that order, so a subclass sets layoutRes (and optionally padding) before the
 * shell is inflated, and then receives its inflated view in setupContent. A BottomSheetBehavior on
 * the shell keeps the sheet expanded and dismisses the dialog once it collapses. dismiss()
 * notifies the two optional listeners around the actual dismissal.
 */
package bottomsheet;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import app.profit2.ItemSelectListener;
import app.ui.popup.ChoiceListener;
import listener.DialogClickListener;
import hyh.ph.bn.R;
import screen.ScreenUtils;

abstract public class BottomDialog extends Dialog {

    /**
     * Attached to the shell's dialog_layout view; reassigned on every setupBottomSheet call, so it
     * stays null if that view is missing.
     */
    public BottomSheetBehavior bottomSheetBehavior;
    /**
     * Called from inside the superclass constructor, before subclass field initializers run, so
     * any subclass field with an initializer would be reassigned after this returns.
     */
    public abstract void setupContent(View dialogContent);
    /**
     * Layout inflated into the stub; left at 0, the stub is never inflated and setupContent is
     * never called.
     */
    public int layoutRes = 0;
    /**
     * When set by initLayout, applied as padding to the whole inflated shell; null leaves the
     * shell's own padding.
     */
    public Rect padding = null;
    public ViewStub stub = null;
    public FragmentActivity activity;
    public View layoutView = null;
    public DialogClickListener contentHolder = null;
    /**
     * Invoked with null before the window is removed.
     */
    public ItemSelectListener dismissListener = null;
    /**
     * Invoked with null after the window is removed; set through withCancelListener.
     */
    public ChoiceListener cancelListener = null;


    public BottomDialog(Context context)
    {
        super(context, R.style.BottomAnimDialogStyle);
        // The context must be a FragmentActivity, otherwise this cast throws ClassCastException.
        activity = (FragmentActivity) context;
        initLayout();
        configureWindow();
        inflateContent();

    }

    /**
     * Runs first in the constructor; this is where a subclass must assign layoutRes, since
     * inflateContent reads it immediately afterwards.
     */
    public abstract void initLayout();

    /**
     * Hook run by show() just before the window appears; empty by default.
     */
    public void onContentInflated(){}

    public void inflateContent() {
        LayoutInflater inflater = getLayoutInflater();
        if (inflater == null)
            return;

        // Inflated without a parent so that addContentView below supplies the layout params.
        @SuppressLint("InflateParams") View contentView = inflater.inflate(R.layout.dialog_action_bottom, null, false);
        if(padding !=null){
            contentView.setPadding(padding.left, padding.top, padding.right, padding.bottom);
        }
        layoutView = contentView.findViewById(R.id.dialog_layout);

        // Must run before addContentView, because the behavior is attached to the view while it is
        // still detached.
        setupBottomSheet(layoutView);

        stub = contentView.findViewById(R.id.action_content);
        // The stub is replaced by layoutRes, and the resulting view, not the shell, is what
        // setupContent receives.
        if(layoutRes != 0 && stub!=null){
            stub.setLayoutResource(layoutRes);
            View dialogContent = stub.inflate();
            setupContent(dialogContent);
        }
        addContentView(contentView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void dismiss() {
        if(dismissListener != null){
            dismissListener.onItemSelected(null);
        }

        // Listener order is fixed: dismissListener sees the dialog still attached, cancelListener
        // runs after removal.
        super.dismiss();

        if(cancelListener != null){
            cancelListener.onChosen(null);
        }
    }


    /**
     * BottomSheetBehavior.from throws IllegalArgumentException if the view is not a child of a
     * CoordinatorLayout with a bottom sheet behavior.
     */
    public void setupBottomSheet(View dialogLayout) {
        if (dialogLayout == null)
            return;

        // Peek height 0 with hideable true means the sheet has no partly visible resting state: it
        // is either expanded or gone.
        bottomSheetBehavior = BottomSheetBehavior.from(dialogLayout);
        bottomSheetBehavior.setPeekHeight(0);
        bottomSheetBehavior.setHideable(true);
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        // setBottomSheetCallback replaces the previous callback, so calling this again from show()
        // does not stack duplicate dismiss handlers.
        bottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                // with a peek height of 0 the collapsed state is effectively hidden
                if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    dismiss();
                }

            }

            @Override
            public void onSlide(@NonNull View v, float offset) {

                }
        });
    }

    public void configureWindow() {
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.getDecorView().setPadding(0, 0, 0, 0);

            WindowManager.LayoutParams windowParams = window.getAttributes();
            windowParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            windowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            // The vertical window offset comes from ScreenUtils converting 0 to pixels for this
            // activity.
            windowParams.y = ScreenUtils.getInstance().toPixels(0f, activity);
            window.setAttributes(windowParams);
            // Window animations are left unset when the platform API level is exactly 26.
            if(Build.VERSION.SDK_INT != 26) {
                getWindow().setWindowAnimations(R.style.BottomAnimation);
            }
        }
    }

    /**
     * Does nothing when the activity is null or finishing, which is also the case for dialogs
     * built with the two-argument constructor.
     */
    @Override
    public void show() {
        try {
            if(activity==null || activity.isFinishing())
                return;

            // Re-applying the behavior sets the state back to expanded, so a dialog that was
            // collapsed and dismissed opens fully expanded on the next show.
            setupBottomSheet(layoutView);
            onContentInflated();
            super.show();
        } catch (Exception ex) {
            // Any failure while showing is turned into a dismissal, so both listeners still fire
            // with null.
            dismiss();
        }
    }

    /**
     * Passes the second argument to Dialog as its theme and runs none of initLayout,
     * configureWindow or inflateContent, leaving activity and layoutView null.
     */
    public BottomDialog(Context context, int itemCallback) {
        super(context, itemCallback);
    }

    /**
     * Returns this so the call can be chained onto construction.
     */
    public BottomDialog withCancelListener(ChoiceListener cancelListener){
        this.cancelListener = cancelListener;
        return this;
    }
}
