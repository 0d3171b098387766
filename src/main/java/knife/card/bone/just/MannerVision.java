/*
 * Adds only highlightTab, which runs selectTab: it marks and bolds that tab and scrolls to it,
 * leaving the ViewPager page unchanged.
 */
package knife.card.bone.just;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 交易页头部标签栏，同 {@link QuoteTabIndicator}
 */
public class MannerVision extends QuoteTabIndicator {

    public MannerVision(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void highlightTab(int position) {
        selectTab(position);
    }
}
