/*
 * AppCompatCheckBox subclass with no added behavior and only the constructor used for XML
 * inflation.
 */
package camp.birth.week.bread;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;

/**
 * 界面通用的勾选框
 */
public class WantPull extends AppCompatCheckBox {

    public WantPull(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
