/*
 * Makes the expandable list measure at full content height, not at the height its parent offers,
 * so it can sit inside another scrolling container.
 */
package despite.tale.fee.gesture;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

public class DistinctConsumer  extends ExpandableListView {
    public DistinctConsumer(Context context) {
        super(context);
    }

    public DistinctConsumer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DistinctConsumer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    // Measure with an unbounded AT_MOST height so every item is laid out
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // MeasureSpec keeps the mode in the top two bits of the int, so Integer.MAX_VALUE>>2 is
        // the largest size that still fits in the remaining bits.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE>>2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

}
