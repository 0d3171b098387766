/*
 * Plain TextView subclass for price text; its three constructors forward to TextView for creation
 * in code, XML inflation and an explicit default style.
 */
package camp.birth.developing;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 价格文字
 */
public class PriceTextView extends TextView {

    public PriceTextView(Context context) {
        super(context);
    }

    public PriceTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PriceTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
