/*
 * AppCompatEditText with only the code and XML-inflation constructors; it adds no behavior of its
 * own.
 */
package fourth.transfer.cooking;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * 带清除按钮的输入框（清除按钮由 InputCleaner 绑定）
 */
public class ClearEditText extends AppCompatEditText {

    public ClearEditText(Context context) {
        super(context);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
