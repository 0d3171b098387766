/*
 * Quote list product row that behaves as NarrowJudgment; redraw is another name for its refresh.
 */
package despite.tale.broken.provide;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 行情列表的产品条，同 {@link NarrowJudgment}
 */
public class QuoteItemView extends NarrowJudgment {

    public QuoteItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void redraw() {
        refresh();
    }
}
