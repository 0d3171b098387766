/*
 * Creates a DetailFragment subclass whose product id, decimals and active flag travel in its
 * arguments Bundle, and lets the shown product be switched later.
 */
package popup;

import android.os.Bundle;

import app.util4.TextHelper;
import detail.DetailFragment;

/**
 * 图表页的交易信息标签，同 {@link DetailFragment}
 */
public class ActivityBannerAdapter extends DetailFragment {

    public static ActivityBannerAdapter newInstance(int productId, int decimals, boolean active) {
        ActivityBannerAdapter fragment = new ActivityBannerAdapter();
        Bundle args = new Bundle();
        args.putInt(TextHelper.lookupPair("", ""), productId);
        args.putInt(TextHelper.lookupPair("", ""), decimals);
        args.putBoolean(TextHelper.lookupPair("", ""), active);
        fragment.setArguments(args);
        return fragment;
    }

    public void updateProduct(int productId, int decimals) {
        // Passes the new product and decimals to the inherited setCodeAndInterval.
        setCodeAndInterval(productId, decimals);
    }
}
