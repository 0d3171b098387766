/*
 * AppCompatTextView subclass adding no behavior; its only constructor is the two-argument one used
 * for XML inflation.
 */
package app.view.value;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 设置项右侧的取值文字
 */
public class ValueTextView extends AppCompatTextView {

    public ValueTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
