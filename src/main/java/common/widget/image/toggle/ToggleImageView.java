/*
 * Image view for an icon that switches state; it adds no behaviour, and both constructors pass
 * straight to DevelopmentAnger.
 */
package common.widget.image.toggle;

import android.content.Context;
import android.util.AttributeSet;

import restaurant.lab.keep.place.DevelopmentAnger;

/**
 * 切换状态的图标按钮（如密码可见）
 */
public class ToggleImageView extends DevelopmentAnger {

    public ToggleImageView(Context context) {
        super(context);
    }

    public ToggleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
