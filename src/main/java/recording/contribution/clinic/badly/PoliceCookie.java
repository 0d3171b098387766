/*
 * PriceButtonView subclass that only passes its context and attributes through its two
 * constructors.
 */
package recording.contribution.clinic.badly;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 买卖价按钮栏，同 {@link PriceButtonView}
 */
public class PoliceCookie extends PriceButtonView {

    public PoliceCookie(Context context) {
        super(context);
    }

    public PoliceCookie(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
