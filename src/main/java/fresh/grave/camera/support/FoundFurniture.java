/*
 * Offers both the code-only and the XML-inflation constructors, passing each straight to
 * StepNumberEditText without adding behavior.
 */
package fresh.grave.camera.support;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 可加减步进的数字输入框，即 {@link StepNumberEditText}。
 */
public class FoundFurniture extends StepNumberEditText {

    public FoundFurniture(Context context) {
        super(context);
    }

    public FoundFurniture(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
