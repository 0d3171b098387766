/*
 * AppCompatTextView subclass with no behavior of its own; its constructors cover creation in code
 * and inflation from XML.
 */
package camp.birth.mouth.boom;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 对话框底部的操作按钮
 */
public class ActionButton extends AppCompatTextView {

    public ActionButton(Context context) {
        super(context);
    }

    public ActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
