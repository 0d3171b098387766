/*
 * A ParticularlySign subclass that adds only the code and XML constructors, each passing its
 * arguments unchanged to the superclass.
 */
package ui.widget.order.title;

import android.content.Context;
import android.util.AttributeSet;

import client.shoot.where.link.ParticularlySign;

/**
 * 下单页输入项的标题与取值范围 {@link ParticularlySign}
 */
public class PriceTitleView extends ParticularlySign {

    public PriceTitleView(Context context) {
        super(context);
    }

    public PriceTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
