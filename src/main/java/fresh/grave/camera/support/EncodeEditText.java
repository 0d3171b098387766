/*
 * Can be inflated from XML and adds one helper that resolves a string resource through the view's
 * own context and sets the result as the hint.
 */
package fresh.grave.camera.support;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 提示文字取自字符串资源的数字输入框，setDigits 同 {@link StepNumberEditText}
 */
public class EncodeEditText extends StepNumberEditText {

    public EncodeEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** 提示文字为字符串资源中的文字 */
    public void setEncodeHint(int resId) {
        setHint(getContext().getString(resId));
    }
}
