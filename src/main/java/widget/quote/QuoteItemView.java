/*
 * A NarrowJudgment subclass that renames its setters: the average price and its colour go to the
 * sell-price setters, and the rate and its colour go to the buy-price setters. raiseOrDown is only
 * stored by its setter and is not read in this class.
 */
package widget.quote;

import android.content.Context;
import android.util.AttributeSet;

import despite.tale.broken.provide.NarrowJudgment;

/**
 * 行情列表的产品条：左块画最新价，右块画涨跌幅
 */
public class QuoteItemView extends NarrowJudgment {

    //涨跌状态
    public int raiseOrDown;

    public QuoteItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAvgPrice(String avgPrice) {
        setSellPrice(avgPrice);
    }

    public void setAvgColor(String avgColor) {
        setSellPriceColor(avgColor);
    }

    public void setRatePrice(String ratePrice) {
        setBuyPrice(ratePrice);
    }

    public void setRatePriceColor(String ratePriceColor) {
        setBuyPriceColor(ratePriceColor);
    }

    public void setRaiseOrDown(int raiseOrDown) {
        this.raiseOrDown = raiseOrDown;
    }
}
