/*
 * Wraps an Activity with an ActivityFrameLayout. setupStatusBar makes the window and decor
 * backgrounds transparent, creates the layout and makes the activity translucent when an edge is
 * touched. release attaches that layout to the activity and dereferences it unchecked, so
 * setupStatusBar must run first. findViewById searches the layout and returns null until it
 * exists.
 */
package app.ui.statusbar;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;

import helper.ActivityUtils;
import widget.ActivityFrameLayout;

public class StatusBarHelper {

    public Activity activity;
    public ActivityFrameLayout statusBarHelper;

    public StatusBarHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * 查找View
     *
     * @param id View的id
     * @return 布局未创建时为null
     */
	public View findViewById(int id) {
        if (statusBarHelper != null) {
            return statusBarHelper.findViewById(id);
        }
        return null;
    }

    /**
     * 创建实例
     *
     * @param activity Activity
     */
    public static StatusBarHelper create(Activity activity) {
        return new StatusBarHelper(activity);
    }

    public ActivityFrameLayout getStatusBarHelper() {
        return statusBarHelper;
    }

    /**
     * 设置透明窗口背景并创建布局
     */
    public void setupStatusBar() {

        // 隐藏Activity默认背景
        Window window = activity.getWindow();
        // Fully transparent ARGB is set on both the window and its decor view, so neither paints a
        // background behind the layout.
        window.setBackgroundDrawable(new ColorDrawable(0x00000000));
        window.getDecorView().setBackgroundDrawable(new ColorDrawable(0x00000000));

        statusBarHelper = new ActivityFrameLayout(activity);
        statusBarHelper.setListener(new ActivityFrameLayout.Listener() {
            @Override
            public void onProgress(int state, float percent) {

            }

            @Override
            public void onRelease() {

            }

            @Override
            public void onEdgeTouch(int edge) {
                // Edge touch is the only listener callback that acts; progress and release events
                // are ignored.
                ActivityUtils.makeTranslucent(activity);
            }
        });
    }

    public void release() {
        // Needs the layout from setupStatusBar; before that the field is null.
        statusBarHelper.attach(activity);
    }
}
