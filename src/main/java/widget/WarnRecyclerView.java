/*
 * A NatureDeeply subclass that adds only the XML constructor, passing context and attributes
 * unchanged.
 */
package widget;

import android.content.Context;
import android.util.AttributeSet;

import camp.birth.motion.NatureDeeply;

/**
 * 预警列表，同 {@link NatureDeeply}：列表在动时不刷新价格
 */
public class WarnRecyclerView extends NatureDeeply {

    public WarnRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
