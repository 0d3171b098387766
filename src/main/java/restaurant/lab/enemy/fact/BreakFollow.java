/*
 * Image view with no added behaviour. Its only constructor takes attributes, so it is inflated
 * from layout XML and has no code-only constructor.
 */
package restaurant.lab.enemy.fact;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 看大图时显示一张图片
 */
public class BreakFollow extends AppCompatImageView {

    public BreakFollow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
