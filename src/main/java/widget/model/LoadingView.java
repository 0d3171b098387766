/*
 * A ProgressBar that takes its indeterminate drawable from a static field when it is constructed.
 * progressDrawable must be set before views are created, because existing views keep the drawable
 * they already have.
 */
package widget.model;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * 加载中的转圈控件，转圈用的图启动时设置
 */
public class LoadingView extends ProgressBar {

    public static Drawable progressDrawable = null;

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // When the field is null, the default drawable from the theme stays.
        if (progressDrawable != null) {
            setIndeterminateDrawable(progressDrawable);
        }
    }
}
