/*
 * QuoteTabIndicator subclass adding two setters. One writes the inherited averageWidth flag and
 * passes the same value to setFillViewport; the other forwards a position to selectTab.
 */
package app.widget;

import android.content.Context;
import android.util.AttributeSet;

import knife.card.bone.just.QuoteTabIndicator;

/**
 * 头部标签栏，同 {@link QuoteTabIndicator}；可选标签是否等分宽度
 */
public class TabStripView extends QuoteTabIndicator {

    public TabStripView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnIsAverageWeight(boolean average) {
        averageWidth = average;
        setFillViewport(average);
    }

    public void setSelectedTab(int position) {
        selectTab(position);
    }
}
