/*
 * Adds nothing to LoadingAnimLayout: both constructors pass straight through, giving the same
 * full-area pulsing placeholder.
 */
package all.ought.split.couple;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 加载中占位图 {@link LoadingAnimLayout} 的另一个名字
 */
public class AnimLayout extends LoadingAnimLayout {

    public AnimLayout(Context context) {
        super(context);
    }

    public AnimLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
