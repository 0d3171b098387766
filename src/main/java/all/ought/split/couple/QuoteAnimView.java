/*
 * Same as DropControversial, but it can be built only with a Context and an AttributeSet.
 */
package all.ought.split.couple;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 行情列表加载中的占位图 {@link DropControversial} 的另一个名字
 */
public class QuoteAnimView extends DropControversial {

    public QuoteAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
