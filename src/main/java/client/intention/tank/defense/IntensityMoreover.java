/*
 * Subclass of NoMessageView that only forwards the one- and two-argument constructors, so all
 * display behavior stays in NoMessageView.
 */
package client.intention.tank.defense;

import android.content.Context;
import android.util.AttributeSet;

import client.ui.module.widget.NoMessageView;

/**
 * 空数据提示，即 NoMessageView。
 */
public class IntensityMoreover extends NoMessageView {

    public IntensityMoreover(Context context) {
        super(context);
    }

    public IntensityMoreover(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
