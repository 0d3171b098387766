/*
 * Shows a centered toast with a custom layout and closes it after duration milliseconds. show
 * displays the toast and posts a delayed call to dismiss on a Handler tied to the creating
 * thread's looper. dismiss cancels the toast and sets both the toast and the handler to null, so
 * after that, show does nothing and a helper can be shown only once.
 */
package ui.toast;

import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import hyh.ph.bn.R;
import app.util4.TextHelper;

/**
 * Toast 辅助类
 */
public class ToastHelper {
    public Toast toast;
    public Context context;
    public TextView messageView;
    public Handler handler = new Handler();
    /**
     * Delay in milliseconds before show's scheduled dismiss runs, 3000 by default; the toast
     * itself is set to LENGTH_SHORT.
     */
    public long duration = 3000;
    public boolean dismissed = false;

    public ToastHelper(Context context, String msg) {
        this(context, msg, 3000);
        this.context = context;
    }

    public ToastHelper(Context context, String msg, long duration) {
        this.context = context;
        LayoutInflater factory = (LayoutInflater) context.getSystemService(TextHelper.lookupPair("",""));
        View view = factory.inflate(R.layout.view_toast_popwindow, null);
        messageView = (TextView) view.findViewById(R.id.view_message);
        messageView.setText(msg);
        toast = new Toast(context);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setView(view);
        dismissed = false;
        toast.setDuration(Toast.LENGTH_SHORT);
        this.duration = duration;
    }

    /**
     * 显示Toast
     */
    public void show() {
        // Becomes a no-op once dismiss has set toast and handler to null.
        if (context != null && toast != null && handler != null) {
            toast.show();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    dismiss();
                }
            }, duration);
        }
    }

    /**
     * 清除资源
     */
    public void dismiss() {
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
        dismissed = true;
        if (handler != null) {
            // Passing null removes every pending callback on this handler, including the delayed
            // dismiss posted by show.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    public void setMessage(String text) {
        if (messageView != null) {
            messageView.setText(text);
        }
    }
}
