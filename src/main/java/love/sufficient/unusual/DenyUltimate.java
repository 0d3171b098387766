/*
 * Adds nothing to CommonCheckView; its two constructors pass their arguments up, one for code and
 * one for XML inflation.
 */
package love.sufficient.unusual;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 左右两个按钮的开关 {@link CommonCheckView}
 */
public class DenyUltimate extends CommonCheckView {

    public DenyUltimate(Context context) {
        super(context);
    }

    public DenyUltimate(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
