/*
 * DevelopmentAnger subclass with only the XML-inflation constructor and no behaviour of its own.
 */
package restaurant.lab.keep.place;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 行情条上的菜单图标
 */
public class MenuIconView extends DevelopmentAnger {

    public MenuIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
