package z0;

import android.content.Context;

import decoration.DividerDecoration;

/**
 * 列表分割线 {@link DividerDecoration} 的另一个名字（调用处写的是全名 z0.a_2）。
 */
public class a_2 extends DividerDecoration {

    public a_2(Context context, int orientation) {
        super(context, orientation);
    }
}
