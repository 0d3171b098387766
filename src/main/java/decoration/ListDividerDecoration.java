/*
 * Divider decoration that forwards its context and orientation to DividerDecoration without
 * drawing anything of its own.
 */
package decoration;

import android.content.Context;

/**
 * 列表分割线 {@link DividerDecoration} 的另一个名字
 */
public class ListDividerDecoration extends DividerDecoration {

    public ListDividerDecoration(Context context, int orientation) {
        super(context, orientation);
    }
}
