/*
 * Layout for dragging a floating window; it adds nothing to PersonalityOpposition and only passes
 * both constructors through.
 */
package channel.recognize.hunter;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 悬浮窗拖动用的布局，同 {@link PersonalityOpposition}
 */
public class FloatTouchLayout extends PersonalityOpposition {

    public FloatTouchLayout(Context context) {
        super(context);
    }

    public FloatTouchLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
