/*
 * Price bar for the chart crosshair point; it adds nothing to ChartPriceBar and only passes the
 * XML constructor through.
 */
package card.away.where.eager;

import android.content.Context;
import android.util.AttributeSet;

/**
 * K 线十字光标所在点的价格栏，同 {@link ChartPriceBar}
 */
public class CursorInfoView extends ChartPriceBar {

    public CursorInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
