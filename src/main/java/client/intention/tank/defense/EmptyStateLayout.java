/*
 * Extends EmptyStateView without changes. It forwards both the context-only and the
 * context-with-attributes constructors, so it can be created from code and from XML.
 */
package client.intention.tank.defense;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 空数据提示 {@link EmptyStateView} 的另一个名字。
 */
public class EmptyStateLayout extends EmptyStateView {

    public EmptyStateLayout(Context context) {
        super(context);
    }

    public EmptyStateLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
