/*
 * DevelopmentAnger subclass with only the XML-inflation constructor and no behaviour of its own.
 */
package restaurant.lab.keep.place;

import android.content.Context;
import android.util.AttributeSet;

/**
 * K 线图上打开指标设置的图标
 */
public class SetButton extends DevelopmentAnger {

    public SetButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
