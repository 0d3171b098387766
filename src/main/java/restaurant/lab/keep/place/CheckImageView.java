/*
 * Check-box icon built on DevelopmentAnger. It adds no behaviour, only the code and XML
 * constructors.
 */
package restaurant.lab.keep.place;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 勾选框图标，选中与否由列表换图
 */
public class CheckImageView extends DevelopmentAnger {

    public CheckImageView(Context context) {
        super(context);
    }

    public CheckImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
