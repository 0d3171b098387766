/*
 * Page title bar extending StoneLatter that also exposes the title view as titleIcon and offers a
 * divider setter taking a View visibility constant.
 */
package despite.tale.throughout.grade;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * 页面顶部的标题栏，同 {@link StoneLatter}；标题旁的图标随标题一起点击。
 */
public class TitleBar extends StoneLatter {

    public View titleIcon;

    public TitleBar(Context context) {
        super(context);
        // titleAnchor is bound by createView inside the parent constructor, so it is already set
        // here.
        titleIcon = titleAnchor;
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        titleIcon = titleAnchor;
    }

    public TitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        titleIcon = titleAnchor;
    }

    public void setDividerVisibility(int visibility) {
        // Only VISIBLE shows the divider; both INVISIBLE and GONE hide it as GONE.
        setDividerView(visibility == VISIBLE);
    }
}
