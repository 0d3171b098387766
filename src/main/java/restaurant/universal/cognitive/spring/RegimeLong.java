/*
 * AppCompatEditText with the three standard constructors. It adds setEncodeHint, which resolves a
 * string resource through the view's own Context and sets the result as the hint.
 */
package restaurant.universal.cognitive.spring;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * 界面通用的输入框
 */
public class RegimeLong extends AppCompatEditText {

    public RegimeLong(Context context) {
        super(context);
    }

    public RegimeLong(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RegimeLong(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** 提示文字取字符串资源 */
    public void setEncodeHint(int resId) {
        setHint(getContext().getString(resId));
    }
}
