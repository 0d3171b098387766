/*
 * Adds nothing to GrandfatherFactory; the constructor only passes the context up.
 */
package knife.international.swing.beginning;

import android.content.Context;

/**
 * 浮窗行情列表的竖直布局，同 {@link GrandfatherFactory}
 */
public class FloatLayoutManager extends GrandfatherFactory {

    public FloatLayoutManager(Context context) {
        super(context);
    }
}
