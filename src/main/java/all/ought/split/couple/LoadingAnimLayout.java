/*
 * A FrameLayout holding one LoadingAnimView that fills it in both directions, so the pulsing
 * placeholder covers the whole area. setImageSrc forwards a resource id to that child.
 */
package all.ought.split.couple;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 铺满整块区域的加载中占位图
 */
public class LoadingAnimLayout extends FrameLayout {

    public final LoadingAnimView animView;

    public LoadingAnimLayout(Context context) {
        this(context, null);
    }

    public LoadingAnimLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors chain to this one, so animView always exists once construction
     * ends.
     */
    public LoadingAnimLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        animView = new LoadingAnimView(context);
        addView(animView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setImageSrc(int resId) {
        animView.setImageSrc(resId);
    }
}
