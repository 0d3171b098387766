/*
 * Extends app.adapter.ChartAdapter, not the interface of the same name in this package. addData
 * appends a page by calling appendData.
 */
package adapter;

import android.app.Activity;

import java.util.List;

import app.adapter.ChartAdapter;
import model.Order;

/**
 * 首页分析文章列表，同 {@link ChartAdapter}
 */
public class HomeListAdapter extends ChartAdapter {

    public HomeListAdapter(Activity activity, boolean nightMode) {
        super(activity, nightMode);
    }

    /** 加载下一页时接在后面 */
    public void addData(List<Order> data) {
        appendData(data);
    }
}
