/*
 * Header tab strip whose updateTabStyle recolors every tab label for day or night mode and then
 * selects the given tab.
 */
package large.life.improvement.expectation;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.widget.TabStripView;
import hyh.ph.bn.R;

/**
 * 头部标签栏 {@link TabStripView}；夜间模式下换标签文字颜色
 */
public class CloseFunction extends TabStripView {

    public CloseFunction(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void updateTabStyle(int position, boolean nightMode) {
        int color = ContextCompat.getColor(getContext(), nightMode ? R.color.color_night_text : R.color.color_a);
        // Casts each child of tabsContainer to TextView, so the container must hold only
        // TextViews.
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            ((TextView) tabsContainer.getChildAt(i)).setTextColor(color);
        }
        selectTab(position);
    }
}
