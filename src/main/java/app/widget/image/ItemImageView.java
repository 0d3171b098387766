/*
 * AppCompatImageView subclass with no added behavior; its three constructors pass their arguments
 * unchanged to the superclass, for creation in code, from XML, or with a default style attribute.
 */
package app.widget.image;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 列表项的图标，选中状态随列表项切换。
 */
public class ItemImageView extends AppCompatImageView {

    public ItemImageView(Context context) {
        super(context);
    }

    public ItemImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ItemImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
