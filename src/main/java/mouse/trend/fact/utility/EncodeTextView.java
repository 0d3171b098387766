package mouse.trend.fact.utility;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 显示字符串资源的文字控件，同 {@link MinorityPast}
 */
public class EncodeTextView extends MinorityPast {

    public EncodeTextView(Context context) {
        super(context);
    }

    public EncodeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EncodeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
