/*
 * Quote list for one product group on top of quote.list2.QuoteAdapter: refresh() builds and sorts
 * a new list on TaskExecutor, then swaps it in on the caller's Handler; update() asks the base
 * class to redraw one order's row, searching the whole range.
 */
package quotelist;

import android.app.Activity;
import android.os.Handler;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.data.ProductManager;
import app.util4.TextHelper;
import model.Order;
import orders.OrderList;
import task.TaskExecutor;

/**
 * 一组产品的行情列表：按涨跌排序（0 默认，1 升序，2 降序），单个产品行情变化时只刷新那一行
 */
public class QuoteAdapter extends quote.list2.QuoteAdapter {
    public RecyclerView listView;

    public QuoteAdapter(RecyclerView listView, String group, Activity activity) {
        super(group, activity);
        this.listView = listView;
    }

    /**
     * @param sortOnly 只把当前列表重新排序，否则重新取本组产品
     * @param list     给了列表与空视图时，按有无数据切换显示
     */
    public void refresh(final int sortState, final boolean sortOnly, final Handler handler, final View list, final View emptyView) {
        // Captured now, so a sortOnly refresh sorts the list as it was when refresh was called.
        final OrderList current = dataSet;
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // A copy is sorted, so the list on screen is not reordered off the main thread.
                final OrderList products = new OrderList();
                products.addAll(sortOnly ? current : ProductManager.getInstance().getProductsByGroup(listType));
                ProductManager.getInstance().sortByOrder(products, sortState);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // While the base class reports updating, the new list is dropped, not
                        // queued.
                        if (updating) {
                            return;
                        }
                        dataSet = products;
                        notifyDataSetChanged();
                        if (list != null && emptyView != null) {
                            // With both views given, exactly one is shown: the list when there is
                            // at least one item, otherwise the empty view.
                            boolean empty = getItemCount() < 1;
                            list.setVisibility(empty ? View.GONE : View.VISIBLE);
                            emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
                        }
                    }
                });
            }
        });
    }

    public void update(Order order) {
        if (order != null) {
            refreshItem(order.getInt(TextHelper.lookupPair("", "")), 0, getItemCount() - 1);
        }
    }

    public void updateItem(Order order) {
        update(order);
    }
}
