/*
 * Adds nothing to ParticipateAdvancedActivity; its two constructors pass their arguments up, one
 * for inflation from XML and one for creating it in code.
 */
package knife.tomato.mere.television;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 高度随当前页变化、可禁止右滑的 ViewPager，同 {@link ParticipateAdvancedActivity}
 */
public class TaskViewPager extends ParticipateAdvancedActivity {

    public TaskViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TaskViewPager(Context context) {
        super(context);
    }
}
