/*
 * A single shared instance whose init only forwards to ProductManager.refreshOrder; it keeps no
 * state of its own.
 */
package data;

import app.data.ProductManager;

/**
 * 自选行情的数据：打开添加自选页时按自选列表重新标记各产品
 */
public class QuoteDataManager {

    public static QuoteDataManager instance = new QuoteDataManager();

    public static QuoteDataManager getInstance() {
        return instance;
    }

    public void init() {
        ProductManager.getInstance().refreshOrder();
    }
}
