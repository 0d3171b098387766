/*
 * Adds no behaviour to InteractionStomach; its three constructors pass context, attributes and
 * default style straight through, so it can be created from code or inflated from XML.
 */
package trade.ui.widget.order;

import android.content.Context;
import android.util.AttributeSet;

import card.couple.manage.key.InteractionStomach;

/**
 * 一键操作页的头部，同 {@link InteractionStomach}
 */
public class OrderHeadView extends InteractionStomach {

    public OrderHeadView(Context context) {
        super(context);
    }

    public OrderHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OrderHeadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
