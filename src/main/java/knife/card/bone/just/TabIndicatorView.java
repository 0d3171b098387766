/*
 * Subclass of SlidingTabStrip that only forwards the context-and-attributes constructor, so it can
 * be inflated from layout XML.
 */
package knife.card.bone.just;

import android.content.Context;
import android.util.AttributeSet;

import widget.tabs.SlidingTabStrip;

/**
 * 头部标签栏，同 {@link SlidingTabStrip}
 */
public class TabIndicatorView extends SlidingTabStrip {

    public TabIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
