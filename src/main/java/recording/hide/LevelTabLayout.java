/*
 * SnapAside subclass with the two usual view constructors and no behaviour of its own.
 */
package recording.hide;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 跟随 ViewPager 的标签栏，同 {@link SnapAside}
 */
public class LevelTabLayout extends SnapAside {

    public LevelTabLayout(Context context) {
        super(context);
    }

    public LevelTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
