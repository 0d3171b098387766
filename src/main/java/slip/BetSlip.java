/*
 * Holds the value ranges for one order form as decimal text, plus the quote precision that
 * applyQuote derives from a quote's digits and digitsOffset; applyQuote leaves the range and
 * default strings untouched.
 */
package slip;

import model.Order;

/**
 * 下单、改单时一张单子的取值范围：入场价、止损、止盈的上下限与默认值（按 digits 位小数的文本）。
 */
public class BetSlip {
    public String symbol = "";
    // 1 买入，其它为卖出
    public int direction;
    public String price = "";
    // 价格的小数位数
    public int digits;
    public int digitsOffset;
    // 一个点的价格
    public double pointSize;
    // 价差换算为点数的倍数
    public double valueMultiplier;

    // 挂单价的范围与默认值
    public String minPrice = "";
    public String maxPrice = "";
    public String defaultPrice = "";
    // 价格的最小变动
    public double minStep;
    public double priceStep;

    public String stopLossLow = "";
    public String stopLossHigh = "";
    public String stopLossDefault = "";
    public String takeProfitLow = "";
    public String takeProfitHigh = "";
    public String takeProfitDefault = "";

    /** 取产品的报价精度 */
    public void applyQuote(Order quote) {
        digits = quote.getInt("digits");
        digitsOffset = quote.getInt("digitsOffset");
        // Example: digits 5 gives pointSize 0.00001, and minStep and priceStep take that same
        // value.
        pointSize = Math.pow(10, -digits);
        minStep = pointSize;
        priceStep = pointSize;
        // With digits 5 and digitsOffset 1 the multiplier is 10^4 = 10000; if digitsOffset exceeds
        // digits the multiplier is a fraction.
        valueMultiplier = Math.pow(10, digits - digitsOffset);
    }
}
