/*
 * Wraps an inflated layout in a PopupWindow for an Activity and controls the Activity window's
 * alpha and dim flag around it. showPopup stores the activity, anchor and callback, inflates the
 * layout and passes it to setContentView for a subclass to bind. Only after that does it create
 * and configure the window, so before that call isShowing returns false and dismissPopup only
 * clears the static reference. Closing through dismissPopup, the back key or the window's own
 * dismiss callback resets the Activity alpha to 1.0, and the dismiss callback also notifies the
 * DismissListener if one is set.
 */
package qc;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import dismiss.DismissListener;
import listener.ItemClickListener;

public class PopupHelper {

    public PopupWindow popupWindow = null;
    public View anchorView = null;
    public View contentView;
    public Activity activity;
    public ItemClickListener popupCallback;
    public DismissListener dismissListener = null;
    public RecyclerView recyclerView;
    public RecyclerView.Adapter adapter;

    /**
     * Static shared reference, cleared by dismissPopup and returned by getInstance.
     */
    public static PopupHelper instance;

    public void setWindowAlpha(Activity acn, float alpha) {
        WindowManager.LayoutParams lp = acn.getWindow().getAttributes();
        lp.alpha = alpha;
        // Exact comparison: only 1.0f clears FLAG_DIM_BEHIND, while any other value, e.g. 0.5f,
        // adds it so the area behind the window is dimmed.
        if (alpha == 1.0f) {
            acn.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            acn.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        acn.getWindow().setAttributes(lp);

    }

    public void dismissPopup() {
        // Cleared before the null check, so the static reference is dropped even when no window
        // was ever built.
        PopupHelper.instance = null;

        if (popupWindow == null) {
            return;
        }
        setWindowAlpha(activity, 1.0f);
        popupWindow.dismiss();
    }

    public void showPopup(final Activity activity, View anchorView,
                          int layoutId,
                          ItemClickListener view_callback,
                          int popupwindow_width,
                          int popupwindow_height) {
        this.activity = activity;
        this.anchorView = anchorView;
        this.popupCallback = view_callback;

        contentView = LayoutInflater.from(activity).inflate(layoutId, null);
        setContentView(contentView);
        popupWindow = new PopupWindow(
                contentView,
                popupwindow_width,
                popupwindow_height
        );
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams
                .SOFT_INPUT_STATE_ALWAYS_VISIBLE
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);
        // The popup is focusable so key events reach the content view's key listener below, which
        // handles the back key.
        popupWindow.setFocusable(true);

        popupWindow.setOnDismissListener(
                new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        setWindowAlpha(activity, 1.0f);
                        if (dismissListener != null) {
                            dismissListener.onDismiss();
                        }
                    }
                });


        //添加按键事件监听
        contentView.setOnKeyListener(
                new View.OnKeyListener() {
                    @Override

                    /**
                     * @param v 被监听的对象
                     * @param keyCode 按下的键
                     * @param event 事件
                     */
                    public boolean onKey(View v, int keyCode, KeyEvent event) {
                        // The back key dismisses through dismissPopup, then clears focusability
                        // and pushes that to the window with update. Returning true consumes the
                        // event, while other keys return false and pass on.
                        if (keyCode == KeyEvent.KEYCODE_BACK) {
                            dismissPopup();
                            popupWindow.setFocusable(false);
                            //PopWindow刷新
                            popupWindow.update();
                            return true;

                        }
                        return false;
                    }
                });
    }

    public void showPopupDefaultSize(final Activity activity, View anchorView,
                          int layoutId,
                          ItemClickListener view_callback) {

        showPopup(activity,anchorView, layoutId, view_callback, ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public static PopupHelper getInstance(){
        return instance;
    }

    // Subclasses bind the inflated content view.
    public void setContentView(View bindView) {
        // showPopup calls this before the PopupWindow exists. The base body throws a
        // NullPointerException, so showPopup needs a subclass that overrides it.
        throw null;
    }

    public boolean isShowing() {
        // False until showPopup has created the window.
        if (popupWindow != null) {
            return popupWindow.isShowing();
        }
        return false;
    }

    public void setDismissListener(DismissListener listener) {
        dismissListener = listener;
    }
}
