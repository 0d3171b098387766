/*
 * Exposes the three standard View constructors of WhileClinical, so the field can be created in
 * code or inflated from XML layouts, with or without a style attribute.
 */
package fourth.transfer.cooking;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 输入框的基类，同 {@link WhileClinical}
 */
public class BaseEditText extends WhileClinical {

    public BaseEditText(Context context) {
        super(context);
    }

    public BaseEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
