/*
 * Shared instance reporting the current size of QuoteListManager's quote list, read anew on every
 * getCount() call.
 */
package product;

import app.deposit2.QuoteListManager;

/**
 * 浮窗行情的产品列表 {@link QuoteListManager} 中的产品个数
 */
public class FloatProductList {

    public static final FloatProductList instance = new FloatProductList();

    public static FloatProductList getInstance() {
        return instance;
    }

    public int getCount() {
        return QuoteListManager.getInstance().getQuoteList().size();
    }
}
