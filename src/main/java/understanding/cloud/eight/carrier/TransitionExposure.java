/*
 * A WebView subclass with a static, process-wide scroll-bar flag. setSmallWebViewEnabled sets the
 * flag for all instances, and configure applies it to the WebView passed in rather than to itself:
 * vertical scroll bars are off while the flag is true, and horizontal ones are always off.
 */
package understanding.cloud.eight.carrier;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebView;

/**
 * X5 内核的 WebView；嵌在页面小块区域里时（setSmallWebViewEnabled）不显示滚动条
 */
public class TransitionExposure extends WebView {

    public static boolean smallWebViewEnabled = false;

    public TransitionExposure(Context context) {
        super(context);
    }

    public TransitionExposure(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static void setSmallWebViewEnabled(boolean enabled) {
        smallWebViewEnabled = enabled;
    }

    public void configure(WebView view) {
        view.setVerticalScrollBarEnabled(!smallWebViewEnabled);
        view.setHorizontalScrollBarEnabled(false);
    }
}
