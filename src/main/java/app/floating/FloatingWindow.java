/*
 * Base class for an overlay window. Construction does all setup: it gets the WindowManager, builds
 * top-right layout params, inflates the subclass layout with a drag listener attached, and then
 * calls initViews. Because of this, getLayoutId and initViews run before the subclass's own field
 * initialisers and constructor body. show and hide add or remove the view, and the isShowing flag
 * makes repeated calls do nothing. destroy hides the window and drops its references, after which
 * show and hide do nothing.
 */
package app.floating;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import app.core.MainApplication;
import app.util4.TextHelper;
import channel.recognize.hunter.PersonalityOpposition;
import screen.ScreenUtils;

/**
 * 悬浮窗基类
 * 封装通用的悬浮窗口逻辑，包括拖动、显示、隐藏、销毁等功能
 */
public abstract class FloatingWindow {

    public Context context;
    public WindowManager windowManager;
    public WindowManager.LayoutParams layoutParams;
    public View view;
    public boolean isShowing = false;
    /**
     * Optional raw screen point used as the drag start when a move arrives without a down event
     * first; it is set from outside this class.
     */
    public PersonalityOpposition touchOffset;

    public FloatingWindow(Context context) {
        init(context);
    }

    /**
     * Order matters: the dp conversions in initLayoutParams need context, and the view must be
     * inflated before initViews looks up its children.
     */
    private void init(Context context) {
        this.context = context;
        windowManager = (WindowManager) context.getSystemService(TextHelper.lookupPair("", ""));
        initLayoutParams();
        inflateView(getLayoutId());
        initViews();
    }

    /**
     * 获取布局资源ID
     */
    public abstract int getLayoutId();

    /**
     * 初始化视图组件
     */
    public abstract void initViews();

    /**
     * 显示悬浮窗
     */
    public void show() {
        // Checking isShowing keeps addView from being called again for a view the WindowManager
        // already holds.
        if (view != null && windowManager != null && layoutParams != null && !isShowing) {
            windowManager.addView(view, layoutParams);
            isShowing = true;
        }
    }

    public void hide() {
        if (view != null && windowManager != null && isShowing) {
            windowManager.removeView(view);
            isShowing = false;
        }
    }

    /**
     * init is private and runs only from the constructor, so a destroyed instance can never be
     * shown again.
     */
    public void destroy() {
        hide();
        if (view != null) {
            view = null;
            layoutParams = null;
            windowManager = null;
        }
    }

    public final void initLayoutParams() {

        layoutParams = new WindowManager.LayoutParams();
        layoutParams.packageName = MainApplication.getApp().getPackageName();
        layoutParams.width = ScreenUtils.getInstance().dpToPx(100f, context); // 固定宽度100dp
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度自适应
        // With RIGHT gravity, x is measured leftward from the right edge, so a larger x moves the
        // window left.
        layoutParams.x = ScreenUtils.getInstance().dpToPx(16f, context); // 右上角，距离右边16dp
        layoutParams.y = ScreenUtils.getInstance().dpToPx(100f, context); // 位于顶部下方
        layoutParams.gravity = Gravity.RIGHT | Gravity.TOP; // 右上角对齐
        // Not focusable, so key input keeps going to the window underneath.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;

        // From Android O, overlays must use TYPE_APPLICATION_OVERLAY; older releases use
        // TYPE_SYSTEM_ALERT. Both need the overlay permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }
        layoutParams.format = PixelFormat.RGBA_8888;
    }

    public final void inflateView(int layoutId) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // The view is inflated with no parent, so the XML root's layout attributes are dropped and
        // its size comes from layoutParams.
        view = inflater.inflate(layoutId, null);
        setupTouchListener();
    }

    public final void setupTouchListener() {
        view.setOnTouchListener(new View.OnTouchListener() {
            // Raw touch point and window position at drag start; isDragging marks them as current
            // for this gesture.
            private int lastX;
            private int lastY;
            private int paramX;
            private int paramY;
            private boolean isDragging = false;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                if (action == MotionEvent.ACTION_DOWN) {
                    lastX = (int) event.getRawX();
                    lastY = (int) event.getRawY();
                    paramX = layoutParams == null ? 0 : layoutParams.x;
                    paramY = layoutParams == null ? 0 : layoutParams.y;
                    isDragging = true;
                } else if (action == MotionEvent.ACTION_MOVE) {
                    // Fallback when a move comes with no down seen first: touchOffset is taken as
                    // the start point.
                    if( touchOffset != null && layoutParams!= null && !isDragging) {
                        isDragging = true;
                        lastX = touchOffset.rawX;
                        lastY = touchOffset.rawY;
                        paramX = layoutParams.x;
                        paramY = layoutParams.y;
                    }
                    // Offsets are measured from the drag start, not the previous event, so
                    // rounding does not add up over many moves.
                    int dx = (int) event.getRawX() - lastX;
                    int dy = (int) event.getRawY() - lastY;
                    if (windowManager != null && layoutParams != null) {
                        // 悬浮窗靠右对齐，水平位移需要取反
                        layoutParams.x = paramX - dx;
                        // Example: with x = 48, a finger moving 30 px right gives dx = 30 and x =
                        // 18, so the window follows the finger. y adds directly because gravity is
                        // TOP.
                        layoutParams.y = paramY + dy;
                        windowManager.updateViewLayout(view, layoutParams);
                    }
                } else if (action == MotionEvent.ACTION_UP) {
                    isDragging = false;
                }
                // Consuming every event means the root view's own onTouchEvent, and any click
                // listener on the root, is never reached.
                return true;
            }
        });
    }
}
