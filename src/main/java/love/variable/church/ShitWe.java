/*
 * A plain ViewPager with only the XML-inflation constructor, so it adds no paging behavior.
 */
package love.variable.church;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * 图表页的页面容器
 */
public class ShitWe extends ViewPager {

    public ShitWe(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
