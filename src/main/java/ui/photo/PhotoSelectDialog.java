/*
 * Builds a bottom-anchored, full-width dialog with take-photo, select-image and cancel actions and
 * forwards the first two to a PhotoSelectListener. The dialog is built in the constructor. dismiss
 * drops it, and show rebuilds it when needed, so one instance can be shown repeatedly. Every
 * accepted click closes the dialog after any listener call.
 */
package ui.photo;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import click.ClickGuard;
import hyh.ph.bn.R;
import screen.ScreenUtils;

public class PhotoSelectDialog implements View.OnClickListener {
    public final Context context;
    public Dialog dialog;
    public TextView titleView;
    public PhotoSelectListener listener;

    public interface PhotoSelectListener {
        void onTakePhoto(PhotoSelectDialog dialog, View v);
        void onSelectImg(PhotoSelectDialog dialog, View v);
    }

    public PhotoSelectDialog(Context context) {
        this.context = context;
        createDialog();
    }

    public void dismiss() {
        if (dialog != null) {
            // Setting the field to null is what makes the next show() build a fresh dialog.
            dialog.dismiss();
            dialog = null;
        }
    }

    public final void createDialog() {
        View view = View.inflate(context, R.layout.dialog_select_photo, null);

        bindViews(view);

        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        dialog = new Dialog(context, R.style.dialog_no_title);
        // The dialog can be closed with back or by touching outside it, as well as through its
        // buttons.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(view, lp);
        Window window = dialog.getWindow();

        if (window != null) {
            WindowManager.LayoutParams wl = window.getAttributes();
            wl.gravity = Gravity.BOTTOM;
            // The window width is set to the full screen width and gravity to the bottom, so the
            // sheet spans the screen at the foot of the display.
            wl.width = ScreenUtils.getInstance().getScreenWidth(context);
            window.setAttributes(wl);
            window.setWindowAnimations(R.style.ActionSheetDialogAnimation);
        }
    }

    public final void bindViews(View view) {
        titleView = (TextView) view.findViewById(R.id.tv_title);

        // All three actions share this object's onClick, which tells them apart by view id.
        view.findViewById(R.id.tv_take_photo).setOnClickListener(this);
        view.findViewById(R.id.tv_select_img).setOnClickListener(this);
        view.findViewById(R.id.tv_cancel).setOnClickListener(this);
    }

    public void show() {
        if (dialog == null) {
            createDialog();
        }
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        // A fast repeat tap returns early, so the dialog stays open and no action fires.
        if(ClickGuard.isFastClick()){
            return;
        }
        if(listener != null){
            int id = v.getId();
            if(R.id.tv_take_photo == id){
                listener.onTakePhoto(this, v);
                
            }
            else if(R.id.tv_select_img == id){
                listener.onSelectImg(this, v);
            }
        }

        // Cancel has no branch of its own and ends here; the dialog also closes when no listener
        // is set.
        dismiss();
    }

    /**
     * Returns this so the listener can be set in a chain after construction.
     */
    public PhotoSelectDialog setListener(PhotoSelectListener listener) {
        this.listener = listener;
        return this;
    }
}
