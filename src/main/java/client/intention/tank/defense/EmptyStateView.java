/*
 * Adds nothing to IntensityMoreover. Both constructors pass straight through, so creating it from
 * code or from XML behaves as in the parent.
 */
package client.intention.tank.defense;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 空数据提示，即 NoMessageView（{@link IntensityMoreover}）。
 */
public class EmptyStateView extends IntensityMoreover {

    public EmptyStateView(Context context) {
        super(context);
    }

    public EmptyStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
