package mouse.trend.fact.utility;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 可点击的文字按钮
 */
public class ActionTextView extends MinorityPast {

    public ActionTextView(Context context) {
        super(context);
    }

    public ActionTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
