/*
 * Adds two scroll flags on top of NatureDeeply's state tracking.
 */
package camp.birth.motion;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 行情列表，同 {@link ProgressView}；另记下是否正被拖动（isScrolling）或在惯性滑动（isFlinging）
 */
public class RefreshRecyclerView extends ProgressView {
    public boolean isScrolling = false;
    public boolean isFlinging = false;

    public RefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onScrollStateChanged(int state) {
        // super runs first so the inherited flags update too; an idle state clears both
        // isScrolling and isFlinging.
        super.onScrollStateChanged(state);
        isScrolling = state == SCROLL_STATE_DRAGGING;
        isFlinging = state == SCROLL_STATE_SETTLING;
    }
}
