/*
 * Text view that only forwards the XML inflation constructor to AppCompatTextView, adding no
 * behavior.
 */
package camp.birth.mouth.boom;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 产品名与代码文字
 */
public class NameTextView extends AppCompatTextView {

    public NameTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
