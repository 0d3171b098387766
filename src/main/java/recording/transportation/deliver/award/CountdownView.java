/*
 * Countdown view with no behaviour of its own. Each of the three constructors passes its arguments
 * straight to GraduateDrawing, so it can be built from code or inflated from XML.
 */
package recording.transportation.deliver.award;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 倒计时控件，同 {@link GraduateDrawing}
 */
public class CountdownView extends GraduateDrawing {

    public CountdownView(Context context) {
        super(context);
    }

    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CountdownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
