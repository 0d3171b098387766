/*
 * AppCompatTextView subclass with no added behavior, offering only the constructor used for XML
 * inflation.
 */
package camp.birth.mouth.boom;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * K 线图上主图、副图指标名的按钮
 */
public class IndicatorButton extends AppCompatTextView {

    public IndicatorButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
