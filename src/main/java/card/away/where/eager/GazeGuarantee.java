/*
 * ChartPriceBar subclass with both view constructors; its one addition, applyNightMode, just
 * forwards the flag to the inherited setNightMode.
 */
package card.away.where.eager;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 图表的价格栏 {@link ChartPriceBar} 的另一个名字
 */
public class GazeGuarantee extends ChartPriceBar {

    public GazeGuarantee(Context context) {
        super(context);
    }

    public GazeGuarantee(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void applyNightMode(boolean isNightMode) {
        setNightMode(isNightMode);
    }
}
