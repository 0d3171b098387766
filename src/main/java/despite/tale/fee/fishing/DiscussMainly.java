/*
 * Side-menu asset bar that behaves exactly as AssetInfoView, with only the code and XML
 * constructors passed through.
 */
package despite.tale.fee.fishing;

import android.content.Context;
import android.util.AttributeSet;

import com.app.account.assets.AssetInfoView;

/**
 * 侧边菜单里的资产栏，同 {@link AssetInfoView}
 */
public class DiscussMainly extends AssetInfoView {

    public DiscussMainly(Context context) {
        super(context);
    }

    public DiscussMainly(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
