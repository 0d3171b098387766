/*
 * Asset area at the top of the Mine page, the same as EarlySqueeze; both constructors pass
 * through.
 */
package despite.tale.fee.pose;

import android.content.Context;
import android.util.AttributeSet;

/**
 * “我的”页头部的资产区 {@link EarlySqueeze}
 */
public class MineHeadView extends EarlySqueeze {

    public MineHeadView(Context context) {
        super(context);
    }

    public MineHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
