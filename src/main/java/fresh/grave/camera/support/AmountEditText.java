/*
 * Adds only the context-and-attributes constructor, so it can be inflated from layout XML; all
 * behavior comes from StepNumberEditText.
 */
package fresh.grave.camera.support;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 金额输入框，同 {@link StepNumberEditText}：setDigits 限定长度、整数位与小数位。
 */
public class AmountEditText extends StepNumberEditText {

    public AmountEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
