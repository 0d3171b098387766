/*
 * Network-error page with the same content and behavior as SeedFreeze; its three constructors pass
 * straight through, so it can be built in code or from XML, with or without a style attribute.
 */
package depth.translate.lift.daily;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 网络出错提示页，同 {@link SeedFreeze}
 */
public class NetErrorLayout extends SeedFreeze {

    public NetErrorLayout(Context context) {
        super(context);
    }

    public NetErrorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NetErrorLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
