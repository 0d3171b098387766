/*
 * Price text view subclass that only forwards each of the three standard view constructors to
 * PriceTextView, adding no behavior of its own.
 */
package camp.birth.developing;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 价格帽上的价格文字，同 {@link PriceTextView}
 */
public class AssignUnderstand extends PriceTextView {

    public AssignUnderstand(Context context) {
        super(context);
    }

    public AssignUnderstand(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AssignUnderstand(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
