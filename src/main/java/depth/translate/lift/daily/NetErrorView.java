/*
 * Network-error page identical to SeedFreeze, offering the code and XML constructors but not the
 * style-attribute one.
 */
package depth.translate.lift.daily;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 网络出错提示页，同 {@link SeedFreeze}
 */
public class NetErrorView extends SeedFreeze {

    public NetErrorView(Context context) {
        super(context);
    }

    public NetErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
