/*
 * A MenuIconView subclass with only the XML-inflation constructor and no added behaviour.
 */
package widget.menu;

import android.content.Context;
import android.util.AttributeSet;

import restaurant.lab.keep.place.MenuIconView;

/**
 * 行情条上的菜单按钮，同 {@link MenuIconView}
 */
public class MenuButtonView extends MenuIconView {

    public MenuButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
