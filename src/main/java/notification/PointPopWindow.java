/*
 * Shows a push message as a full-width banner at the top of the screen, built in code from two
 * TextViews on a white vertical LinearLayout. init must run before show, because show writes into
 * the views and popup that init creates. Tapping the banner dismisses it and, when the url is
 * non-empty, opens it in the web screen.
 */
package notification;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.base.common.ActivityManager;

/**
 * 推送消息的提示条：在页面顶部显示标题与内容，点击时打开消息的链接。
 */
public class PointPopWindow {

    public PopupWindow popupWindow;
    public View parent;
    public TextView titleView;
    public TextView contentView;

    public void init(Activity activity, View parent) {
        this.parent = parent;
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        titleView = new TextView(activity);
        contentView = new TextView(activity);
        layout.addView(titleView);
        layout.addView(contentView);
        popupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void show(final Activity activity, String title, String content, final String url) {
        titleView.setText(title);
        contentView.setText(content);
        // The click handler is replaced on each show, so it always opens the url of the latest
        // message.
        popupWindow.getContentView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (!TextUtils.isEmpty(url)) {
                    ActivityManager.showWebActivity(activity, url);
                }
            }
        });
        // Anchors to the parent passed to init, or to the activity's decor view when that was
        // null.
        popupWindow.showAtLocation(parent != null ? parent : activity.getWindow().getDecorView(), Gravity.TOP, 0, 0);
    }

    public void dismiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }
}
