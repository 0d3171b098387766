/*
 * Plain AppCompatImageView base for icon views such as CheckImageView, MenuIconView and SetButton.
 * Its three constructors pass straight to the parent, covering code, XML and XML with a style
 * attribute.
 */
package restaurant.lab.keep.place;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 可点击的图标按钮（密码可见、下拉、加减等）。
 */
public class DevelopmentAnger extends AppCompatImageView {

    public DevelopmentAnger(Context context) {
        super(context);
    }

    public DevelopmentAnger(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DevelopmentAnger(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
