/*
 * Row of ImageView dots, one per page: initPoints rebuilds the dots and stores both image
 * resources, setSelectedPoint repaints them, and onPageChanged forwards page changes to it.
 */
package program.cook.sure.district;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * 分页圆点指示器：每页一个圆点，当前页用选中的图；也作为翻页的监听
 */
public class UltimateDetail extends LinearLayout {
    public int normalRes;
    public int selectedRes;
    public int selected;

    public UltimateDetail(Context context) {
        super(context);
    }

    public UltimateDetail(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initPoints(Context context, int count, int selected, int normalRes, int selectedRes) {
        initPoints(context, count, selected, normalRes, selectedRes, false);
    }

    /** hideSingle：只有一页时不显示 */
    public void initPoints(Context context, int count, int selected, int normalRes, int selectedRes, boolean hideSingle) {
        this.normalRes = normalRes;
        this.selectedRes = selectedRes;
        removeAllViews();
        for (int i = 0; i < count; i++) {
            addView(new ImageView(context));
        }
        // Example: with hideSingle, a count of 0 or 1 hides the row; without it, the row stays
        // visible even when empty.
        setVisibility(hideSingle && count <= 1 ? GONE : VISIBLE);
        setSelectedPoint(selected);
    }

    public void updatePoints(Context context, int count) {
        // Rebuilds only when the page count changed, keeping the current selection and images.
        if (count != getChildCount()) {
            initPoints(context, count, selected, normalRes, selectedRes);
        }
    }

    public void setSelectedPoint(int position) {
        // Example: 3 dots and position 1 give normal, selected, normal; a position outside
        // 0..count-1 leaves every dot normal.
        selected = position;
        for (int i = 0; i < getChildCount(); i++) {
            ((ImageView) getChildAt(i)).setImageResource(i == position ? selectedRes : normalRes);
        }
    }

    public void onPageChanged(int page) {
        setSelectedPoint(page);
    }
}
