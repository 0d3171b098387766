/*
 * NatureDeeply subclass adding nothing; only its XML constructor exists, so it comes from layouts.
 */
package camp.birth.motion;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 行情列表：数据载入后按有无数据显示或隐藏，同 {@link NatureDeeply}
 */
public class ProgressView extends NatureDeeply {

    public ProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
