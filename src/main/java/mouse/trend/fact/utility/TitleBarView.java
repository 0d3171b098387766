package mouse.trend.fact.utility;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 标题文字，同 {@link MinorityPast}
 */
public class TitleBarView extends MinorityPast {

    public TitleBarView(Context context) {
        super(context);
    }

    public TitleBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TitleBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
