/*
 * Offers both the code-only and the XML-inflation constructors, passing each unchanged to
 * StepNumberEditText with no added logic.
 */
package fresh.grave.camera.support;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 金额输入框，同 {@link StepNumberEditText}：setDigits 限定长度、整数位与小数位。
 */
public class MoneyEditText extends StepNumberEditText {

    public MoneyEditText(Context context) {
        super(context);
    }

    public MoneyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
