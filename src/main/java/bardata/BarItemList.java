/*
 * SingleItemList subclass whose one constructor passes its label list and style source unchanged
 * to the superclass.
 */
package bardata;

import java.util.List;

import app.orders.SingleItemList;
import chart.style2.StyleSource;

/**
 * 美国线数据 {@link SingleItemList} 的另一个名字
 */
public class BarItemList extends SingleItemList {

    public BarItemList(List<String> labels, StyleSource item) {
        super(labels, item);
    }
}
