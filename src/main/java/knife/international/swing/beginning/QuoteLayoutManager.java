/*
 * Adds nothing to GrandfatherFactory; its constructor just passes the context up.
 */
package knife.international.swing.beginning;

import android.content.Context;

/**
 * 行情列表的竖直布局，同 {@link GrandfatherFactory}
 */
public class QuoteLayoutManager extends GrandfatherFactory {

    public QuoteLayoutManager(Context context) {
        super(context);
    }
}
