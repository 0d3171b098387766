/*
 * Holds the price-alert list reply: a list of DataBean entries, each one alert with its product,
 * price, price type, direction, push type and last price.
 */
package bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 价格预警列表的返回数据
 */
public class WarnListBean {

    /**
     * Starts as an empty list, so an instance built without data returns an empty list from
     * getData, not null.
     */
    public List<DataBean> data = new ArrayList<>();

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        public String warnId;
        public int productId;
        public String warnPrice;
        public String priceType;
        public int direction;
        public int pushType;
        public String lastPrice;

        public String getWarnId() {
            return warnId;
        }

        public int getProductId() {
            return productId;
        }

        public String getWarnPrice() {
            return warnPrice;
        }

        public String getPriceType() {
            return priceType;
        }

        public int getDirection() {
            return direction;
        }

        public int getPushType() {
            return pushType;
        }

        public void setLastPrice(String lastPrice) {
            this.lastPrice = lastPrice;
        }
    }
}
