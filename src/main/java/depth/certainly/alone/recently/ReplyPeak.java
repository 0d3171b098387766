/*
 * The same full-height list as FullHeightListView under another name, with only the two-argument
 * constructor.
 */
package depth.certainly.alone.recently;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 撑满高度的列表 {@link FullHeightListView} 的另一个名字
 */
public class ReplyPeak extends FullHeightListView {

    public ReplyPeak(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
