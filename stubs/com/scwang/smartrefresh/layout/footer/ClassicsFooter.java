package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.scwang.smartrefresh.layout.api.RefreshFooter;

/**
 * Stand-in for SmartRefreshLayout's ClassicsFooter (com.scwang.smartrefresh, not served): an empty footer.
 */
public class ClassicsFooter extends LinearLayout implements RefreshFooter {

    /**
     * Adds no child views, unlike the library's footer.
     */
    public ClassicsFooter(Context context) {
        super(context);
    }

    public ClassicsFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
