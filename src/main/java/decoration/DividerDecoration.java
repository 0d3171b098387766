package decoration;

import android.content.Context;

import androidx.recyclerview.widget.DividerItemDecoration;

/**
 * 列表分割线，orientation 为 LinearLayout.HORIZONTAL 或 VERTICAL，样式由 setDrawable 指定。
 */
public class DividerDecoration extends DividerItemDecoration {

    public DividerDecoration(Context context, int orientation) {
        super(context, orientation);
    }
}
