/*
 * A RefreshRecyclerView subclass with no added behaviour, only constructors for creation from code
 * and XML inflation.
 */
package widget;

import android.content.Context;
import android.util.AttributeSet;

import mouse.thin.stock.RefreshRecyclerView;

/**
 * 下拉刷新、加载更多列表 {@link RefreshRecyclerView} 的另一个名字
 */
public class LoadMoreRecyclerView extends RefreshRecyclerView {

    public LoadMoreRecyclerView(Context context) {
        super(context);
    }

    public LoadMoreRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
