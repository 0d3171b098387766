/*
 * Subclass of BrilliantPerfect that adds no behavior and only forwards the two-argument view
 * constructor.
 */
package client.intention.remain;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 滚动公告，同 {@link BrilliantPerfect}
 */
public class NoticeFlipperView extends BrilliantPerfect {

    public NoticeFlipperView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
