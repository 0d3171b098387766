/*
 * ListView that sets its own height to the sum of all adapter rows plus dividers, so it shows
 * every row without scrolling inside a scrolling parent. The height is computed once per call, so
 * setListViewHeightBasedOnChildren must run again after the adapter's data changes.
 */
package depth.certainly.alone.recently;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 按子项撑满高度的列表，放在滚动页面里时不再自己滚动
 */
public class FullHeightListView extends ListView {

    public FullHeightListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListViewHeightBasedOnChildren() {
        ListAdapter adapter = getAdapter();
        if (adapter == null) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View item = adapter.getView(i, null, this);
            // Zero specs mean UNSPECIFIED in both directions, so each row reports its natural
            // height.
            item.measure(0, 0);
            totalHeight += item.getMeasuredHeight();
        }
        // The view must already have layout params, which means it is in a parent, or the next
        // line fails.
        ViewGroup.LayoutParams params = getLayoutParams();
        // Dividers sit only between rows; for example, 3 rows of 100px with a 2px divider give
        // 304px.
        params.height = totalHeight + getDividerHeight() * Math.max(adapter.getCount() - 1, 0);
        setLayoutParams(params);
    }
}
