/*
 * RateListAdapter calls this when a currency row is tapped.
 */
package app.pager2;

/**
 * 汇率币种选中回调，参数为币种代码
 */
public interface RateCodeSelectListener {
    void onRateCodeSelected(String str);
}
