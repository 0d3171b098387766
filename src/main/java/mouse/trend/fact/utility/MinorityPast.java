package mouse.trend.fact.utility;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 界面通用的文字控件
 */
public class MinorityPast extends AppCompatTextView {

    public MinorityPast(Context context) {
        super(context);
    }

    public MinorityPast(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MinorityPast(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** 显示字符串资源中的文字 */
    public void setEncodeText(int resId) {
        setText(getContext().getString(resId));
    }
}
